package app.payments

object TimeStamps {
    // Epoch milliseconds as text, the form the observers read back with toLong().
    fun now(): String = System.currentTimeMillis().toString()
}
