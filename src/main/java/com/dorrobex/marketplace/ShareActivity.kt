package com.dorrobex.marketplace

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorrobex.marketplace.databinding.ActivityShareBinding
import java.io.File

/**
 * Shares the app: copies the installed package file, showing progress, then offers it through the
 * snackbar's share button.
 */
class ShareActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The copy goes to the cache, which the FileProvider (xml/share_paths) may hand to other apps.
        val copy = File(cacheDir, getString(R.string.app_name) + ".apk")
        ExtractThread(this, File(applicationInfo.sourceDir), copy, copy.path, Color.BLACK, binding.root).start()
    }
}
