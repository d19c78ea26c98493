/*
 * Part of the stand-in for the app's remote server: operators and circles, recharge plans,
 * mobile/DTH recharge, bill payments (provider parameters, bill fetch, pay), their statements
 * and the receipt pages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.amount;
import static stubserver.StubServer.inRange;
import static stubserver.StubServer.money;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.shown;
import static stubserver.StubServer.str;

final class Payments {
    private final StubServer s;

    Payments(StubServer s) { this.s = s; }

    void register() {
        s.paths.put("/api/providers/fetch", this::providers);
        s.paths.put("/api/recharge/plan/fetch", this::plans);
        s.paths.put("/api/recharge/transaction", this::recharge);
        s.paths.put("/api/recharge/statement", r -> statement(r, "recharge"));
        s.paths.put("/api/billpay/provider/details", this::providerDetails);
        s.paths.put("/api/billpay/fetch", this::billFetch);
        s.paths.put("/api/billpay/transaction", this::billPay);
        s.paths.put("/api/billpay/statement", r -> statement(r, "billpay"));
        s.paths.put("/receipt/*", this::receipt);
        s.actions.put("OperatorFetch", this::operatorFetch);
        s.actions.put("GetTodayRechargeSummary", r -> Accounts.todaySummary(s, r));
    }

    /** The provider with this id, of any service type (its type is added as "type"), or null. */
    static JsonObject provider(StubServer s, String id) {
        JsonObject all = s.data.getAsJsonObject("providers");
        for (String type : all.keySet()) {
            for (JsonElement e : all.getAsJsonArray(type)) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("type", type);
                if (str(p, "id").equals(id)) return p;
            }
        }
        return null;
    }

    private Object providers(Req r) {
        s.me(r);
        // Datacard tiles open the bill screen with no type: their providers are kept as "datacard".
        String type = r.get("type").isEmpty() ? "datacard" : r.get("type").toLowerCase();
        JsonObject all = s.data.getAsJsonObject("providers");
        if (!all.has(type)) throw new Fail("No operators for service " + type);
        JsonArray providers = new JsonArray();
        for (JsonElement e : all.getAsJsonArray(type)) {
            JsonObject p = e.getAsJsonObject();
            providers.add(obj("id", p.get("id").getAsInt(), "name", str(p, "name"), "api", type));
        }
        JsonArray circles = new JsonArray();
        if (type.equals("mobile") || type.equals("dth")) {
            for (JsonElement e : s.list("circles")) circles.add(e.getAsJsonObject().deepCopy());
        }
        return obj("status", "success", "message", providers.size() + " operators", "providers", providers, "circles", circles);
    }

    private Object plans(Req r) {
        s.me(r);
        JsonObject p = provider(s, r.get("provider_id"));
        if (p == null) throw new Fail("Select an operator");
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonObject plan : s.all("plans")) {
            if (!str(plan, "provider").equals(str(p, "id"))) continue;
            if (!str(plan, "circle").equals("*") && !str(plan, "circle").equalsIgnoreCase(r.get("circle"))) continue;
            byType.computeIfAbsent(str(plan, "type"), k -> new JsonArray()).add(obj(
                    "recharge_value", str(plan, "value"), "recharge_validity", str(plan, "validity"),
                    "recharge_description", str(plan, "description"), "recharge_talktime", str(plan, "talktime")));
        }
        if (byType.isEmpty()) throw new Fail("No plans found for " + str(p, "name") + " in this circle");
        JsonObject plans = new JsonObject();
        JsonArray types = new JsonArray();
        byType.forEach((type, list) -> {
            types.add(type);
            plans.add(type, list);
        });
        return obj("status", "success", "message", "Plans for " + str(p, "name"), "types", types, "plans", plans);
    }

    private Object operatorFetch(Req r) {
        s.me(r);
        String number = r.get("RechargeNumber"), type = r.get("Type").isEmpty() ? "mobile" : r.get("Type").toLowerCase();
        JsonObject all = s.data.getAsJsonObject("providers");
        JsonObject best = null;
        int bestLen = 0;
        for (JsonElement e : all.has(type) ? all.getAsJsonArray(type) : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement prefix : p.has("series") ? p.getAsJsonArray("series") : new JsonArray()) {
                if (number.startsWith(prefix.getAsString()) && prefix.getAsString().length() > bestLen) {
                    best = p;
                    bestLen = prefix.getAsString().length();
                }
            }
        }
        if (best == null) throw new Fail("Operator not found for " + number);
        return Accounts.act("Operator " + str(best, "name"), obj("OperatorID", str(best, "id"), "OperatorName", str(best, "name")));
    }

    /** Books a wallet payment (recharge or bill) and records it as a transaction. */
    private JsonObject pay(JsonObject m, JsonObject p, String product, String number, double amount, String name) {
        if (amount > num(m, "wallet")) throw new Fail("Insufficient wallet balance (" + money(num(m, "wallet")) + ")");
        String txnid = s.newId(product.equals("recharge") ? "RC" : "BP");
        JsonObject entry = s.move(m, "wallet", -amount, product, txnid, str(p, "name") + " " + number);
        JsonObject t = obj("txnid", txnid, "member", str(m, "id"), "product", product, "number", number,
                "provider", str(p, "id"), "providerName", str(p, "name"), "amount", amount, "status", "Success",
                "balance", num(entry, "balance"), "customer", name, "opref", "OP" + (100000 + s.random.nextInt(900000)),
                "when", StubServer.now());
        s.list("txns").add(t);
        return t;
    }

    private Object recharge(Req r) {
        JsonObject m = s.me(r);
        JsonObject p = provider(s, r.get("provider_id"));
        if (p == null) throw new Fail("Select an operator");
        String number = r.get("number");
        if (str(p, "type").equals("mobile") ? !number.matches("[6-9][0-9]{9}") : number.isEmpty()) {
            throw new Fail("Enter a valid number for " + str(p, "name"));
        }
        double amount = amount(r, "amount");
        Accounts.checkPin(m, r);
        JsonObject t = pay(m, p, "recharge", number, amount, "");
        return obj("status", "success", "message", "Recharge of " + money(amount) + " to " + number + " successful, operator ref " + str(t, "opref"),
                "txnid", str(t, "txnid"), "amount", money(amount), "number", number, "provider", str(p, "name"),
                "balance", money(num(m, "wallet")));
    }

    // ------------------------------------------------------------ bills

    private Object providerDetails(Req r) {
        s.me(r);
        JsonObject p = provider(s, r.get("provider_id"));
        JsonArray params = new JsonArray();
        if (p != null && p.has("params")) {
            for (JsonElement e : p.getAsJsonArray("params")) {
                JsonObject q = e.getAsJsonObject();
                params.add(obj("param_name", str(q, "name"), "min_length", str(q, "min"), "max_length", str(q, "max"),
                        "regex", q.get("regex").isJsonNull() ? null : str(q, "regex"), "optional", q.get("optional").getAsBoolean()));
            }
        }
        // The screen asks for its placeholder id "0" too: no provider simply has no parameters.
        String fetch = p == null ? "NOT_SUPPORTED" : str(p, "fetch");
        return obj("status", "success", "message", p == null ? "No provider selected" : str(p, "name"),
                "result", obj("customer_parameters", params, "fetch_requirement", fetch,
                        "support_bill_validation", fetch.equals("NOT_SUPPORTED") ? "NOT_SUPPORTED" : "MANDATORY"));
    }

    /** The bill provider and the customer number (its first parameter), checked against its rules. */
    private Object[] billTarget(Req r) {
        JsonObject p = provider(s, r.get("provider_id"));
        if (p == null || !p.has("params")) throw new Fail("Select an operator");
        Map<String, String> values = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.get("parametername")).getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) values.put(kv.getKey(), kv.getValue().getAsString().trim());
            }
        } catch (RuntimeException e) {
            throw new Fail("The bill parameters are missing");
        }
        String number = null;
        for (JsonElement e : p.getAsJsonArray("params")) {
            JsonObject q = e.getAsJsonObject();
            String v = values.getOrDefault(str(q, "name"), "");
            if (!q.get("optional").getAsBoolean() && (v.isEmpty() || (!q.get("regex").isJsonNull() && !v.matches(str(q, "regex"))))) {
                throw new Fail("Enter a valid " + str(q, "name"));
            }
            if (number == null) number = v;
        }
        return new Object[]{p, number};
    }

    private JsonObject bill(JsonObject p, String number) {
        for (JsonObject b : s.all("bills")) {
            if (str(b, "provider").equals(str(p, "id")) && str(b, "number").equalsIgnoreCase(number)) return b;
        }
        return null;
    }

    private Object billFetch(Req r) {
        s.me(r);
        Object[] target = billTarget(r);
        JsonObject p = (JsonObject) target[0];
        String number = (String) target[1];
        JsonObject b = bill(p, number);
        if (b == null) throw new Fail("No customer " + number + " at " + str(p, "name"));
        if (num(b, "amount") <= 0) throw new Fail("No bill is due for " + number + " (" + str(b, "name") + ")");
        String ref = s.newId("BF") + (100 + s.random.nextInt(900));
        s.list("billFetches").add(obj("ref", ref, "provider", str(p, "id"), "number", str(b, "number"), "amount", num(b, "amount"), "used", false));
        return obj("status", "success", "message", "Bill of " + money(num(b, "amount")) + " for " + str(b, "name")
                        + (str(b, "dueDate").isEmpty() ? "" : ", due " + str(b, "dueDate")),
                "amount", money(num(b, "amount")), "reference_id", ref, "customer_name", str(b, "name"), "due_date", str(b, "dueDate"));
    }

    private Object billPay(Req r) {
        JsonObject m = s.me(r);
        Object[] target = billTarget(r);
        JsonObject p = (JsonObject) target[0];
        String number = (String) target[1];
        Accounts.checkPin(m, r);
        double amount = amount(r, "amount");
        JsonObject fetch = s.find("billFetches", "ref", r.get("referrence_id"));
        boolean fetchFirst = !str(p, "fetch").equals("NOT_SUPPORTED");
        if (fetchFirst && (fetch == null || fetch.get("used").getAsBoolean())) throw new Fail("Fetch the bill first");
        if (fetch != null && (!str(fetch, "provider").equals(str(p, "id")) || !str(fetch, "number").equalsIgnoreCase(number))) {
            throw new Fail("The fetched bill is for another customer; fetch again");
        }
        if (fetch != null && Math.abs(num(fetch, "amount") - amount) > 0.001) throw new Fail("The amount must be the bill amount " + money(num(fetch, "amount")));
        JsonObject b = bill(p, number);
        if (b == null && fetchFirst) throw new Fail("No customer " + number + " at " + str(p, "name"));
        String name = b != null ? str(b, "name") : r.get("customerName");
        JsonObject t = pay(m, p, "billpay", number, amount, name);
        if (fetch != null) fetch.addProperty("used", true);
        if (b != null) b.addProperty("amount", Math.max(0, Math.round((num(b, "amount") - amount) * 100) / 100.0));
        return obj("status", "success", "message", "Bill of " + money(amount) + " paid to " + str(p, "name") + " for " + number
                + ", txn " + str(t, "txnid"), "txnid", str(t, "txnid"));
    }

    // ------------------------------------------------------------ statements and receipts

    private Object statement(Req r, String product) {
        JsonObject m = s.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject t : s.mine("txns", m, r)) {
            if (!str(t, "product").equals(product)) continue;
            out.add(obj("id", str(t, "txnid"), "product", product, "number", str(t, "number"),
                    "provider", obj("name", str(t, "providerName")), "amount", money(num(t, "amount")), "status", str(t, "status"),
                    "remark", str(t, "providerName") + " " + str(t, "number") + " - ref " + str(t, "opref"),
                    "balance", money(num(t, "balance")), "trans_type", "debit", "profit", "0.00",
                    "user", obj("id", str(m, "id"), "name", str(m, "name"), "role", m.get("role")),
                    "updated_at", shown(str(t, "when")), "receipt", s.baseUrl() + "receipt/" + str(t, "txnid")));
        }
        return StubServer.rows("reports", out);
    }

    private Object receipt(Req r) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonObject t = s.find("txns", "txnid", id);
        if (t != null) {
            String[][] rows = {{"Transaction ID", id}, {"Service", str(t, "product")}, {"Operator / Bank", str(t, "providerName")},
                    {"Number / Account", str(t, "number")}, {"Name", str(t, "customer")}, {"Amount", money(num(t, "amount"))},
                    {"Status", str(t, "status")}, {"Reference", str(t, "opref")}, {"Date", shown(str(t, "when"))}};
            StringBuilder html = new StringBuilder("<html><head><title>Receipt " + id + "</title></head><body><h2>Receipt</h2><table>");
            for (String[] row : rows) {
                html.append("<tr><th align=left>").append(row[0]).append("</th><td>").append(esc(row[1])).append("</td></tr>");
            }
            return html.append("</table></body></html>").toString();
        }
        return "<html><body><p>No receipt for " + esc(id) + "</p></body></html>";
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
