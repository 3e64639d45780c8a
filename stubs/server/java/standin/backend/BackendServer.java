/*
 * Stand-in for the app's backend (api.app-backend.example, orders.example, cloud-functions.example,
 * shop-backend.example: orders, account checks, catalogues, contact form) and for the SDK's servers
 * (sdk-api.example: actions list, licence key check, transaction and message-log uploads), which cannot be
 * reached from here. It is an HTTPS server on 127.0.0.1:443 with the certificate that build/android.sh makes
 * (target/stub.jks); the test JVM resolves the placeholder hosts through target/hosts. Replies are computed
 * from each request and from stubs/server/backend-data.json; orders live in memory for the life of the JVM.
 * The licence server always refuses. The endpoints are listed in route() below.
 *
 * It starts by itself: surefire registers this class as a JUnit RunListener, and testRunStarted starts it.
 */
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class BackendServer extends RunListener {

    private static HttpsServer server;
    private static JSONObject data;
    private static AtomicLong nextOrderId;
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    /** Starts the server once per JVM. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        data = new JSONObject(read("stubs/server/backend-data.json"));
        nextOrderId = new AtomicLong(data.optLong("first_order_id", 1001));
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream("target/stub.jks")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Another build's test JVM may hold 127.0.0.1:443: take the next free loopback address and point this
        // JVM's hosts file (read at the first lookup, after this) at it.
        HttpsServer s = null;
        String address = null;
        for (int i = 1; s == null; i++) {
            address = "127.0.0." + i;
            try {
                s = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            } catch (BindException e) {
                if (i == 50) throw e;
            }
        }
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (i(address) != 1 && hostsFile != null) {
            Path hosts = Paths.get(hostsFile);
            Files.writeString(hosts, Files.readString(hosts).replace("127.0.0.1 ", address + " "));
        }
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", BackendServer::handle);
        s.start();
        server = s;
    }

    private static int i(String address) {
        return Integer.parseInt(address.substring(address.lastIndexOf('.') + 1));
    }

    /** A refused request: the status code and the message of the failure reply. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Refusal refuse(String message) {
        return new Refusal(200, message);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code;
        String reply;
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        try {
            JSONObject answer;
            try {
                answer = route(ex.getRequestMethod(), path, params(ex));
                code = 200;
            } catch (Refusal r) {
                code = r.code;
                answer = new JSONObject().put("success", false).put("message", r.getMessage())
                        .put("error_message", r.getMessage()).put("order_id", "");
                // A gateway failure comes back as the gateway's own HTML page, not as JSON.
                if (code == 502) answer = new JSONObject().put("_raw", "<html><head><title>502 Bad Gateway</title></head><body><h1>502 Bad Gateway</h1><p>" + r.getMessage() + "</p></body></html>");
            }
            reply = answer.has("_raw") ? answer.getString("_raw") : answer.toString();
        } catch (Exception e) {
            code = 500;
            reply = "{\"success\":false,\"message\":\"Server error\",\"error_message\":\"Server error\"}";
            log(e.toString());
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " -> " + code + " " + reply);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static JSONObject route(String method, String path, JSONObject p) throws Exception {
        switch (path) {
            case "/usehover/sdk/custom_actions": return customActions();
            case "/create_order_from_app": return createOrder(p);
            case "/check_zesa_meter_number_from_app": return checkZesaMeter(p);
            case "/confirm_zesa_recharge_from_app": return confirmZesa(p);
            case "/check_telone_account": return checkTelone(p);
            case "/check_nyaradzo_policy_details": return checkNyaradzo(p);
            case "/get_netone_pinful_recharge_vouchers": return vouchers(p);
            case "/mark_order_paid": return markPaid(p);
            case "/submit-contact-form": return contactForm(p);
            case "/api/actions": return new JSONObject().put("data", sdkActions(p));
            case "/api/key_check":
                return new JSONObject().put("is_valid", false).put("validity_period_ms", 0)
                        .put("message", "This API key is not licensed.");
            case "/api/transactions":
            case "/api/message_logs": return upload(path, p);
            default:
                if (path.startsWith("/products/")) return catalogue(path.substring(10));
                throw new Refusal(404, "No such endpoint: " + path);
        }
    }

    // ---- request fields -------------------------------------------------------------------------------

    /** Query parameters and the body (JSON object or form-encoded) merged into one object. */
    private static JSONObject params(HttpExchange ex) throws Exception {
        JSONObject p = new JSONObject();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(body);
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    p.put(k, json.get(k));
                }
            } catch (JSONException e) {
                throw new Refusal(400, "Malformed request body.");
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String raw, JSONObject p) throws Exception {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The first of the names found at the top level, else inside order_data; "" when absent. */
    private static String f(JSONObject p, String... names) throws Exception {
        JSONObject orderData = p.optJSONObject("order_data");
        if (orderData == null && p.optString("order_data").startsWith("{")) {
            try {
                orderData = new JSONObject(p.optString("order_data"));
            } catch (JSONException e) {
                orderData = null;
            }
        }
        for (JSONObject o : new JSONObject[] {p, orderData}) {
            if (o == null) continue;
            for (String n : names) {
                Object v = o.opt(n);
                if (v != null && v != JSONObject.NULL && !v.toString().trim().isEmpty()) return v.toString().trim();
            }
        }
        return "";
    }

    private static String required(JSONObject p, String what, int code, String... names) throws Exception {
        String v = f(p, names);
        if (v.isEmpty()) throw new Refusal(code, "Please provide " + what + ".");
        return v;
    }

    private static void checkApiKey(JSONObject p, int code) throws Exception {
        String key = f(p, "api_key");
        if (!contains(data.getJSONArray("api_keys"), key)) throw new Refusal(code, "Invalid API key.");
    }

    private static BigDecimal money(String text, String what) throws Exception {
        try {
            return new BigDecimal(text.replace("$", "").trim());
        } catch (NumberFormatException e) {
            throw refuse(what + " must be a number.");
        }
    }

    private static BigDecimal decimal(JSONObject o, String key) throws Exception {
        return new BigDecimal(o.get(key).toString());
    }

    private static String fmt(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A Zimbabwean mobile number as 07XXXXXXXX, or "" if it is not one. */
    private static String mobile(String number) {
        String d = number.replaceAll("[^0-9]", "");
        if (d.startsWith("263")) d = "0" + d.substring(3);
        if (d.length() == 9 && d.startsWith("7")) d = "0" + d;
        return d.matches("07[0-9]{8}") ? d : "";
    }

    /** The entry of list whose prefixes start the number, or null. */
    private static JSONObject byPrefix(JSONArray list, String number) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONArray prefixes = list.getJSONObject(i).getJSONArray("prefixes");
            for (int j = 0; j < prefixes.length(); j++) {
                if (!number.isEmpty() && number.startsWith(prefixes.getString(j))) return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject byField(JSONArray list, String field, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(field).equalsIgnoreCase(value.trim())) return list.getJSONObject(i);
        }
        return null;
    }

    private static boolean contains(JSONArray list, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) if (list.getString(i).equals(value)) return true;
        return false;
    }

    private static String phone(JSONObject p, String what, String... names) throws Exception {
        String raw = required(p, what, 200, names);
        String number = mobile(raw);
        if (number.isEmpty()) throw refuse(raw + " is not a valid mobile number.");
        return number;
    }

    // ---- orders -------------------------------------------------------------------------------------

    private static final String[] ZIPIT_FIELDS = {"zipit_bank_payment_successful_regex", "multi_account_regex",
        "zipit_bank_action_single_account", "zipit_bank_action_multi_account", "zipit_bank_action_account_choice"};

    /** An order reply's payment part with no payment actions. */
    private static JSONObject noPayment() throws Exception {
        JSONObject reply = new JSONObject().put("ecocash_action", "");
        for (String k : ZIPIT_FIELDS) reply.put(k, "");
        return reply;
    }

    /**
     * The payment part of an order reply: the bank's ZIPIT actions when a bank is named, else the wallet's
     * (also when the wallet is named as the bank, as OneMoney's own menu does).
     */
    private static JSONObject payment(JSONObject p) throws Exception {
        JSONObject reply = noPayment();
        String bankName = f(p, "bank");
        JSONObject wallet = byField(data.getJSONArray("wallets"), "name", bankName);
        if (!bankName.isEmpty() && wallet == null) {
            JSONObject bank = byField(data.getJSONArray("banks"), "name", bankName);
            if (bank == null) throw refuse(bankName + " is not a ZIPIT bank we know.");
            if (!bank.getBoolean("accepted")) throw refuse(bankName + " is not accepted for ZIPIT payments at the moment.");
            for (String k : ZIPIT_FIELDS) reply.put(k, bank.getString(k));
            return reply.put("payment_method", "zipit").put("bank", bank.getString("name"));
        }
        if (wallet == null) {
            String raw = required(p, "an EcoCash/OneMoney number or a bank", 200, "ecocash_number", "mobile_money_number");
            wallet = byPrefix(data.getJSONArray("wallets"), mobile(raw));
            if (wallet == null) throw refuse(raw + " is not an EcoCash or OneMoney number.");
        }
        return reply.put("ecocash_action", wallet.getString("action")).put("payment_method", wallet.getString("name"));
    }

    /** The reply to a created or confirmed order: its payment actions, id, total and message. */
    private static JSONObject orderReply(String id, BigDecimal total, String currency, JSONObject pay, String verb) throws Exception {
        JSONObject reply = new JSONObject(pay.toString()).put("success", true).put("order_id", id)
                .put("order_total", fmt(total)).put("currency", currency)
                .put("message", "Order #" + id + " " + verb + ". Total " + currency + " " + fmt(total) + ".");
        reply.remove("payment_method");
        reply.remove("bank");
        return reply;
    }

    /** Records a new order and returns its reply. */
    private static JSONObject order(String product, BigDecimal total, String currency, JSONObject pay, JSONObject p) throws Exception {
        String id = String.valueOf(nextOrderId.getAndIncrement());
        orders.put(id, new JSONObject().put("id", id).put("product", product).put("total", fmt(total))
                .put("currency", currency).put("status", "created").put("payment", pay).put("request", p));
        return orderReply(id, total, currency, pay, "created");
    }

    private static String product(JSONObject p) throws Exception {
        String product = f(p, "product").toLowerCase(Locale.ROOT).replace('-', '_');
        return product.endsWith("s") ? product.substring(0, product.length() - 1) : product;
    }

    private static JSONObject createOrder(JSONObject p) throws Exception {
        checkApiKey(p, 200);
        String product = product(p);
        switch (product) {
            case "airtime": {
                String number = phone(p, "the number to recharge", "number_to_recharge");
                if (byPrefix(data.getJSONArray("networks"), number) == null) {
                    throw refuse(number + " is not on a network we recharge.");
                }
                BigDecimal amount = money(required(p, "the amount", 200, "amount"), "The amount");
                JSONObject limits = data.getJSONObject("airtime");
                BigDecimal min = decimal(limits, "min_amount"), max = decimal(limits, "max_amount");
                if (amount.compareTo(min) < 0 || amount.compareTo(max) > 0) {
                    throw refuse("The amount must be from " + min + " to " + max + ".");
                }
                return order(product, amount, "ZWL", payment(p), p);
            }
            case "econet_bundle":
            case "netone_bundle": {
                boolean econet = product.startsWith("econet");
                String network = econet ? "Econet" : "NetOne";
                String number = phone(p, "the number to recharge", "number_to_recharge");
                JSONObject net = byPrefix(data.getJSONArray("networks"), number);
                if (net == null || !net.getString("name").equals(network)) {
                    throw refuse(number + " is not a " + network + " number.");
                }
                String bundleId = required(p, "a bundle", 200, "bundle_id");
                JSONObject bundle = byField(data.getJSONArray(econet ? "econet_bundles" : "netone_bundles"), "id", bundleId);
                if (bundle == null) throw refuse("No " + network + " bundle has the id " + bundleId + ".");
                // Econet catalogue prices are in cents; NetOne ones are whole currency units.
                BigDecimal price = zwlPrice(bundle);
                if (econet) price = price.movePointLeft(2);
                // A wallet that collects this product itself (NetOne's own) leaves the app no payment to run.
                JSONObject pay = payment(p);
                JSONObject wallet = byField(data.getJSONArray("wallets"), "name", pay.getString("payment_method"));
                boolean collected = wallet != null && wallet.optString("collects").equals(product);
                JSONObject reply = order(product, price, "ZWL", collected ? noPayment() : pay, p);
                orders.get(reply.getString("order_id")).put("bundle_id", bundleId).put("status", collected ? "paid" : "created");
                return reply;
            }
            case "zesa": {
                JSONObject meter = zesaFields(p);
                JSONObject reply = order(product, money(f(p, "token_amount"), "The token amount"), "ZWL", zesaPayment(p), p);
                orders.get(reply.getString("order_id")).put("meter", meter.getString("meter_number"));
                return reply;
            }
            case "nyaradzo": {
                JSONObject policy = nyaradzoPolicy(p, 200);
                BigDecimal due = nyaradzoDue(p, policy);
                String paid = required(p, "the payment amount", 200, "nyaradzo_policy_payment_amount");
                if (money(paid, "The payment amount").compareTo(due) != 0) {
                    throw refuse("The payment amount " + paid + " does not match the premium due (" + fmt(due) + ").");
                }
                return order(product, due, "ZWL", payment(p), p);
            }
            case "telone": {
                teloneAccount(p, 200);
                JSONObject pkg = telonePackage(required(p, "a TelOne product", 200, "telone_product_name", "service"));
                required(p, "a WhatsApp number", 200, "customer_whatsapp_number", "whatsapp_number");
                return order(product, new BigDecimal(pkg.getString("price_zwl")), "ZWL", payment(p), p);
            }
            case "dstv":
            case "dstv_rtg":
            case "dstv_usd": {
                boolean usd = product.equals("dstv_usd");
                BigDecimal total = dstvTotal(p, data.getJSONArray(usd ? "dstv_usd" : "dstv_rtgs"));
                String card = required(p, "the smartcard number", 200, "smartcard_number", "smartcard");
                if (!card.matches("[0-9]{10,12}")) throw refuse(card + " is not a valid smartcard number.");
                required(p, "the surname of the account holder", 200, "surname", "dstv_surname");
                required(p, "a WhatsApp number", 200, "customer_whatsapp_number", "whatsapp_number");
                if (!usd) {
                    required(p, "a bank", 200, "bank");
                    return order("dstv_rtgs", total, "ZWL", payment(p), p);
                }
                JSONObject reply = order(product, total, "USD", noPayment(), p);
                return reply.put("payment_url", data.getString("dstv_usd_payment_url") + reply.getString("order_id")
                        + "/?amount=" + fmt(total) + "&currency=USD");
            }
            default:
                throw refuse(product.isEmpty() ? "Please provide a product." : "Unknown product: " + f(p, "product") + ".");
        }
    }

    private static BigDecimal zwlPrice(JSONObject bundle) throws Exception {
        BigDecimal price = BigDecimal.ZERO;
        JSONArray prices = bundle.getJSONArray("prices");
        for (int i = 0; i < prices.length(); i++) {
            if (prices.getJSONObject(i).getString("Currency").equals("ZWL")) {
                price = new BigDecimal(prices.getJSONObject(i).getString("Price"));
            }
        }
        return price;
    }

    /** Sum of the chosen package and addon; text that names no catalogue entry counts as not chosen. */
    private static BigDecimal dstvTotal(JSONObject p, JSONArray catalogue) throws Exception {
        BigDecimal total = BigDecimal.ZERO;
        boolean chosen = false;
        String[][] picks = {{"package", f(p, "dstv_package", "package")}, {"addon", f(p, "dstv_addon", "addon")}};
        for (String[] pick : picks) {
            String slug = pick[1].toLowerCase(Locale.ROOT).replace(' ', '-');
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject v = catalogue.getJSONObject(i);
                if (v.getString("type").equals(pick[0])
                        && v.getString("option").toLowerCase(Locale.ROOT).replace(' ', '-').equals(slug)) {
                    if (!v.getString("stock_status").equals("instock")) throw refuse(v.getString("option") + " is out of stock.");
                    total = total.add(new BigDecimal(v.get("price").toString()));
                    chosen = true;
                }
            }
        }
        if (!chosen) throw refuse("Please select a DStv package or addon.");
        return total;
    }

    // ---- ZESA ---------------------------------------------------------------------------------------

    /** Checks the ZESA fields and returns the meter's entry. */
    private static JSONObject zesaFields(JSONObject p) throws Exception {
        String meterNumber = required(p, "a ZESA meter number", 200, "zesa_meter_number");
        BigDecimal amount = money(required(p, "the token amount", 200, "token_amount"), "The token amount");
        BigDecimal min = decimal(data.getJSONObject("zesa"), "min_token_amount");
        if (amount.compareTo(min) < 0) throw refuse("The token amount must be at least " + min + ".");
        required(p, "a WhatsApp number", 200, "customer_whatsapp_number", "whatsapp_number");
        zesaPayment(p);
        JSONObject meter = byField(data.getJSONArray("zesa_meters"), "meter_number", meterNumber);
        if (meter == null) throw refuse("Invalid ZESA meter number.");
        return meter;
    }

    private static JSONObject zesaPayment(JSONObject p) throws Exception {
        String method = f(p, "payment_method");
        if (method.equals("zipit")) {
            required(p, "a bank", 200, "bank");
            required(p, "the number to send the ZESA token to", 200, "number_to_send_zesa_token");
        } else if (!method.equals("mobile_money")) {
            throw refuse("Please choose a payment method.");
        }
        return payment(p);
    }

    private static JSONObject meterReply(String message, String orderId, JSONObject meter) throws Exception {
        JSONObject details = new JSONObject();
        for (String k : new String[] {"name", "first_name", "last_name", "address1", "town"}) details.put(k, meter.getString(k));
        return new JSONObject().put("success", true).put("message", message).put("order_id", orderId)
                .put("zesa_meter", meter.getString("meter_number")).put("zesa_meter_details", details);
    }

    private static JSONObject checkZesaMeter(JSONObject p) throws Exception {
        checkApiKey(p, 200);
        JSONObject meter = zesaFields(p);
        String orderId = f(p, "order_id");
        if (!orderId.isEmpty()) {
            zesaOrder(orderId);
            return meterReply("ZESA meter details successfully retrieved.", orderId, meter);
        }
        if (meter.getString("lookup").equals("instant")) return meterReply("ZESA meter found.", "", meter);
        // A slow lookup: the order is opened now and its details are given when the app asks again with it.
        JSONObject reply = order("zesa", money(f(p, "token_amount"), "The token amount"), "ZWL", zesaPayment(p), p);
        orders.get(reply.getString("order_id")).put("meter", meter.getString("meter_number")).put("status", "checking");
        return new JSONObject().put("success", true).put("message", "Checking your ZESA meter details. Please wait.")
                .put("order_id", reply.getString("order_id"));
    }

    private static JSONObject zesaOrder(String orderId) throws Exception {
        JSONObject order = orders.get(orderId);
        if (order == null || !order.getString("product").equals("zesa")) throw refuse("Order #" + orderId + " not found.");
        return order;
    }

    private static JSONObject confirmZesa(JSONObject p) throws Exception {
        checkApiKey(p, 200);
        String orderId = required(p, "an order id", 200, "order_id");
        JSONObject order = zesaOrder(orderId);
        zesaFields(p);
        BigDecimal total = money(f(p, "token_amount"), "The token amount");
        JSONObject pay = zesaPayment(p);
        order.put("status", "created").put("total", fmt(total)).put("payment", pay).put("request", p);
        return orderReply(orderId, total, "ZWL", pay, "confirmed");
    }

    // ---- TelOne and Nyaradzo checks ------------------------------------------------------------------

    private static JSONObject teloneAccount(JSONObject p, int notFound) throws Exception {
        String number = required(p, "a TelOne account number", 200, "telone_account_number");
        JSONObject account = byField(data.getJSONArray("telone_accounts"), "account_number", number);
        if (account == null) throw new Refusal(notFound, "TelOne account " + number + " not found.");
        return account;
    }

    private static JSONObject telonePackage(String name) throws Exception {
        for (String list : new String[] {"telone_broadband_packages", "telone_voice_packages"}) {
            JSONObject pkg = byField(data.getJSONArray(list), "service_name", name);
            if (pkg != null) return pkg;
        }
        throw refuse("TelOne product " + name + " is not offered.");
    }

    private static JSONObject checkTelone(JSONObject p) throws Exception {
        checkApiKey(p, 400);
        required(p, "a TelOne account number", 400, "telone_account_number");
        String service = required(p, "a TelOne product", 400, "service", "telone_product_name");
        required(p, "a WhatsApp number", 400, "customer_whatsapp_number", "whatsapp_number");
        JSONObject account = teloneAccount(p, 404);
        if (account.optBoolean("unreachable")) throw new Refusal(502, "TelOne's billing system did not answer.");
        telonePackage(service);
        return new JSONObject().put("success", true).put("message", "TelOne account found.")
                .put("telone_account_name", account.getString("account_name"));
    }

    private static JSONObject nyaradzoPolicy(JSONObject p, int notFound) throws Exception {
        int missing = notFound == 200 ? 200 : 400;
        String number = required(p, "a Nyaradzo policy number", missing, "nyaradzo_policy_number");
        required(p, "the months to pay", missing, "nyaradzo_months_to_pay");
        required(p, "a WhatsApp number", missing, "customer_whatsapp_number", "whatsapp_number");
        JSONObject policy = byField(data.getJSONArray("nyaradzo_policies"), "policy_number", number);
        if (policy == null) throw new Refusal(notFound, "Nyaradzo policy " + number + " not found.");
        return policy;
    }

    /** Monthly premium times the months to pay (a whole number from 1 to the data file's maximum). */
    private static BigDecimal nyaradzoDue(JSONObject p, JSONObject policy) throws Exception {
        int max = data.getJSONObject("nyaradzo").getInt("max_months_to_pay");
        String months = f(p, "nyaradzo_months_to_pay");
        if (!months.matches("[0-9]{1,3}") || Integer.parseInt(months) < 1 || Integer.parseInt(months) > max) {
            throw refuse("Months to pay must be a whole number from 1 to " + max + ".");
        }
        return decimal(policy, "monthly_premium").multiply(new BigDecimal(months));
    }

    private static JSONObject checkNyaradzo(JSONObject p) throws Exception {
        checkApiKey(p, 400);
        JSONObject policy = nyaradzoPolicy(p, 404);
        BigDecimal due = nyaradzoDue(p, policy);
        JSONObject details = new JSONObject();
        for (String k : new String[] {"policy_number", "policy_holder", "plan", "monthly_premium"}) details.put(k, policy.get(k));
        return new JSONObject().put("success", true)
                .put("message", policy.getString("plan") + " policy " + policy.getString("policy_number") + " of "
                        + policy.getString("policy_holder"))
                .put("nyaradzo_amount_to_be_paid", fmt(due)).put("nyaradzo_policy_details", details);
    }

    // ---- after the order ----------------------------------------------------------------------------

    private static JSONObject markPaid(JSONObject p) throws Exception {
        checkApiKey(p, 200);
        String orderId = required(p, "an order id", 200, "order_id");
        JSONObject order = orders.get(orderId);
        if (order == null) throw refuse("Order #" + orderId + " not found.");
        p.remove("api_key");
        order.put("status", "paid").put("paid_with", p);
        return new JSONObject().put("success", true).put("message", "Thanks. Order #" + orderId + " marked as paid.");
    }

    private static JSONObject vouchers(JSONObject p) throws Exception {
        String orderId = required(p, "an order id", 400, "order_id", "id");
        JSONObject order = orders.get(orderId);
        if (order == null || !order.getString("product").equals("netone_bundle")) {
            throw new Refusal(404, "Order #" + orderId + " not found.");
        }
        JSONObject reply = new JSONObject().put("success", true).put("order_id", orderId);
        if (!order.getString("status").equals("paid")) {
            return reply.put("status", "pending").put("message", "Order #" + orderId + " is awaiting payment.");
        }
        return reply.put("status", "completed").put("recharge_vouchers", pin(orderId + ":" + order.getString("bundle_id")));
    }

    /** A 16-digit recharge PIN derived from the order. */
    private static String pin(String seed) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder digits = new StringBuilder();
            for (int i = 0; digits.length() < 16; i++) digits.append((hash[i] & 0xff) % 10);
            return digits.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject contactForm(JSONObject p) throws Exception {
        String number = required(p, "the number you were trying to recharge", 200, "number_to_recharge", "number");
        String ecocash = required(p, "the EcoCash number you used", 200, "ecocash_number", "ecocash");
        required(p, "the EcoCash confirmation message", 200, "ecocash_confirmation_message", "confirmation_message", "confirmation");
        String whatsapp = required(p, "your WhatsApp number", 200, "customer_whatsapp_number", "whatsapp_number", "whatsapp");
        required(p, "a message", 200, "message");
        return new JSONObject().put("success", true).put("message", "Thanks for contacting us. We will look into the EcoCash payment from "
                + ecocash + " for " + number + " and reply on WhatsApp " + whatsapp + ".");
    }

    // ---- lists --------------------------------------------------------------------------------------

    /** Every payment action this backend hands out: the wallets' and the accepted banks'. */
    private static JSONObject customActions() throws Exception {
        JSONArray list = new JSONArray();
        JSONArray wallets = data.getJSONArray("wallets");
        for (int i = 0; i < wallets.length(); i++) {
            JSONObject w = wallets.getJSONObject(i);
            list.put(new JSONObject().put("id", w.getString("action")).put("name", w.getString("name") + " payment")
                    .put("kind", "mobile_money").put("network", w.getString("name")));
        }
        JSONArray banks = data.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            JSONObject b = banks.getJSONObject(i);
            for (String k : ZIPIT_FIELDS) {
                if (!k.startsWith("zipit_bank_action_") || b.getString(k).isEmpty() || !b.getBoolean("accepted")) continue;
                list.put(new JSONObject().put("id", b.getString(k)).put("kind", "zipit").put("network", b.getString("name"))
                        .put("name", b.getString("name") + " ZIPIT " + k.substring(18).replace('_', ' ')));
            }
        }
        return new JSONObject().put("custom_actions", list);
    }

    private static JSONObject catalogue(String marker) throws Exception {
        switch (marker) {
            case "netone-bundles":
            case "econet-bundles":
                return new JSONObject().put("available_products", data.getJSONArray(marker.replace('-', '_')));
            case "dstv-rtgs":
            case "dstv-usd": {
                JSONArray variations = new JSONArray();
                JSONArray list = data.getJSONArray(marker.replace('-', '_'));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject v = list.getJSONObject(i);
                    variations.put(new JSONObject().put("price", v.get("price").toString())
                            .put("stock_status", v.getString("stock_status")).put("type", v.getString("type"))
                            .put("attributes", new JSONArray().put(new JSONObject().put("name", "Package")
                                    .put("option", v.getString("option")))));
                }
                return new JSONObject().put("variations", variations);
            }
            case "zipit-banks": {
                JSONArray banks = new JSONArray();
                JSONArray list = data.getJSONArray("banks");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject b = list.getJSONObject(i);
                    banks.put(new JSONObject().put("name", b.getString("name")).put("accepted", b.getBoolean("accepted")));
                }
                return new JSONObject().put("zipit_banks", banks);
            }
            case "telone-broadband-packages":
            case "telone-voice-packages": {
                String service = marker.contains("broadband") ? "broadband" : "voice";
                JSONArray packages = new JSONArray();
                JSONArray list = data.getJSONArray(marker.replace('-', '_'));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject pkg = new JSONObject(list.getJSONObject(i).toString());
                    packages.put(pkg.put("service", service).put("price_usd", "0.00").put("network", "telone")
                            .put("description", service.equals("voice") ? "Voice" : "Broadband"));
                }
                return new JSONObject().put("telone_packages", packages);
            }
            default:
                throw new Refusal(404, "No catalogue named " + marker + ".");
        }
    }

    // ---- SDK servers --------------------------------------------------------------------------------

    /** The actions on the request's networks (hni_list, comma-separated) in its country; a field not sent does not narrow. */
    private static JSONArray sdkActions(JSONObject p) throws Exception {
        JSONArray all = new JSONArray(read("stubs/server/sdk-actions.json")), list = new JSONArray();
        String hnis = f(p, "hni_list"), country = f(p, "country_alpha2");
        for (int i = 0; i < all.length(); i++) {
            JSONObject action = all.getJSONObject(i);
            boolean network = hnis.isEmpty();
            for (String hni : hnis.split(",")) network |= contains(action.getJSONArray("hni_list"), hni.trim());
            if (network && (country.isEmpty() || action.getString("country_alpha2").equalsIgnoreCase(country))) list.put(action);
        }
        return list;
    }

    private static JSONObject upload(String path, JSONObject p) throws Exception {
        // The message-log worker takes the body "true" as done; the transaction worker wants created_or_updated.
        if (path.endsWith("message_logs")) return new JSONObject().put("_raw", "true");
        JSONArray transactions = p.optJSONArray("transactions");
        return new JSONObject().put("created_or_updated", transactions == null ? 0 : transactions.length());
    }

    // ---- files --------------------------------------------------------------------------------------

    private static String read(String file) throws IOException {
        return Files.readString(Paths.get(file));
    }

    private static void log(String line) {
        try {
            Files.writeString(Paths.get("target/backend-stand-in.log"), line + "\n", StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
        } catch (IOException e) {
            // the log is only an aid
        }
    }
}
