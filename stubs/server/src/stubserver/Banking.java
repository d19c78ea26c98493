/*
 * Part of the stand-in for the app's remote server: money transfer (remitters, beneficiaries,
 * the bank-account registry, transfers within a monthly limit, down banks), AEPS (agent
 * onboarding, balance enquiry, mini statement and cash withdrawal on customer accounts) and
 * Micro ATM (agent onboarding, transaction initiation), with their statements.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.amount;
import static stubserver.StubServer.inRange;
import static stubserver.StubServer.money;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.shown;
import static stubserver.StubServer.str;

final class Banking {
    private final StubServer s;

    Banking(StubServer s) { this.s = s; }

    void register() {
        s.paths.put("/api/dmt/verification", this::remitterLookup);
        s.paths.put("/api/dmt/registration", this::remitterRegistration);
        s.paths.put("/api/dmt/getname", this::accountName);
        s.paths.put("/api/dmt/addbeneficiary", this::addBeneficiary);
        s.paths.put("/api/dmt/transfer", this::transfer);
        s.paths.put("/api/dmt/statement", this::dmtStatement);
        s.actions.put("BeneficiaryDelete_Validate", this::deleteBeneficiary);
        s.actions.put("GetDownBankDetails", r -> {
            s.me(r);
            JsonArray out = new JsonArray();
            for (JsonObject b : s.all("banks")) {
                if (b.get("down").getAsBoolean()) out.add(obj("bank_name", str(b, "name"), "ifsc_alias", str(b, "ifsc")));
            }
            JsonObject o = Accounts.act(out.size() + " banks are down", out);
            o.addProperty("StatusCode", "TXN");
            return o;
        });
        s.actions.put("GetStateCode", r -> {
            s.me(r);
            JsonArray out = new JsonArray();
            for (JsonObject st : s.all("states")) out.add(obj("ID", str(st, "id"), "StateName", str(st, "name")));
            return Accounts.act("States", out);
        });
        s.paths.put("/api/aeps/validate/service", r -> validate(r, "aepsAgent", "AEPS"));
        s.paths.put("/api/aeps/agent/registration", r -> onboard(r, "aepsAgent"));
        s.paths.put("/api/aeps/transaction/submit", this::aeps);
        s.paths.put("/api/aepsaccount/statement", this::aepsStatement);
        s.paths.put("/api/miniatm/validate/service", r -> validate(r, "matmAgent", "Micro ATM"));
        s.paths.put("/api/miniatm/agent/registration", r -> onboard(r, "matmAgent"));
        s.paths.put("/api/miniatm/initiate/*", this::matmInitiate);
        s.paths.put("/api/miniatm/statement", this::matmStatement);
    }

    // ------------------------------------------------------------ money transfer

    private JsonObject knownRemitter(Req r) {
        JsonObject rem = s.find("remitters", "mobile", r.get("mobile"));
        if (rem == null) throw new Fail("Remitter " + r.get("mobile") + " is not registered");
        return rem;
    }

    /** What is left of the remitter's limit this month. */
    private double limitLeft(JsonObject rem) {
        double used = 0;
        LocalDate now = LocalDate.now();
        for (JsonObject t : s.all("txns")) {
            LocalDate day = LocalDateTime.parse(str(t, "when")).toLocalDate();
            if (str(t, "product").equals("dmt") && str(t, "remitter").equals(str(rem, "mobile"))
                    && day.getYear() == now.getYear() && day.getMonth() == now.getMonth()) used += num(t, "amount");
        }
        return Math.max(0, num(rem, "monthlyLimit") - used);
    }

    private Object remitterLookup(Req r) {
        s.me(r);
        if (!r.get("mobile").matches("[0-9]{10}")) throw new Fail("Enter a valid 10-digit mobile number");
        JsonObject rem = s.find("remitters", "mobile", r.get("mobile"));
        if (rem == null) {
            return obj("status", "success", "statuscode", "NREG", "message", "Remitter not registered, please register");
        }
        JsonArray benes = new JsonArray();
        for (JsonElement e : rem.getAsJsonArray("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            benes.add(obj("beneficiary_id", b.get("id").getAsInt(), "account_detail", obj("account_number", str(b, "account"),
                    "ifsc_code", str(b, "ifsc"), "account_holder_name", str(b, "name"), "account_holder_mobile", str(b, "mobile"))));
        }
        return obj("status", "success", "statuscode", "TXN", "message", "Welcome " + str(rem, "firstName"),
                "details", obj("first_name", str(rem, "firstName"), "last_name", str(rem, "lastName"),
                        "customer_mobile", str(rem, "mobile"), "limit_left", money(limitLeft(rem))),
                "beneficiaries", benes);
    }

    private Object remitterRegistration(Req r) {
        s.me(r);
        if (!r.get("mobile").matches("[0-9]{10}")) throw new Fail("Enter a valid 10-digit mobile number");
        if (r.get("firstName").isEmpty() || r.get("lastName").isEmpty()) throw new Fail("Enter the first and last name");
        if (r.get("address").isEmpty()) throw new Fail("Enter the address");
        if (!r.get("pincode").matches("[0-9]{6}")) throw new Fail("Enter a valid 6-digit PIN code");
        if (s.find("remitters", "mobile", r.get("mobile")) != null) throw new Fail("Remitter " + r.get("mobile") + " is already registered");
        s.list("remitters").add(obj("mobile", r.get("mobile"), "firstName", r.get("firstName"), "lastName", r.get("lastName"),
                "address", r.get("address"), "pincode", r.get("pincode"),
                "monthlyLimit", num(s.data.getAsJsonObject("dmt"), "monthlyLimit"), "beneficiaries", new JsonArray()));
        return obj("status", "success", "message", "Remitter " + r.get("firstName") + " " + r.get("lastName") + " registered");
    }

    /** The registry's holder of the request's account, after checking the account fields. */
    private JsonObject account(Req r) {
        String acc = r.get("beneaccount");
        if (!acc.matches("[0-9]{9,18}")) throw new Fail("Enter a valid account number");
        if (!acc.equals(r.get("beneaccount_confirmation"))) throw new Fail("The account numbers do not match");
        if (!r.get("beneifsc").toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}")) throw new Fail("Enter a valid IFSC");
        JsonObject a = s.find("accounts", "account", acc);
        if (a != null && !str(a, "ifsc").equalsIgnoreCase(r.get("beneifsc"))) throw new Fail("The IFSC does not match this account");
        return a;
    }

    private Object accountName(Req r) {
        s.me(r);
        knownRemitter(r);
        JsonObject a = account(r);
        if (a == null) throw new Fail("Account " + r.get("beneaccount") + " not found at the bank");
        return obj("status", "success", "message", "Account verified", "benename", str(a, "name"));
    }

    private Object addBeneficiary(Req r) {
        s.me(r);
        JsonObject rem = knownRemitter(r);
        JsonObject a = account(r);
        String name = r.get("benename");
        if (name.isEmpty()) throw new Fail("Enter the beneficiary name");
        for (JsonElement e : rem.getAsJsonArray("beneficiaries")) {
            if (str(e.getAsJsonObject(), "account").equals(r.get("beneaccount"))) throw new Fail("This account is already a beneficiary");
        }
        long id = Long.parseLong(s.newId(""));
        JsonObject b = obj("id", id, "account", r.get("beneaccount"), "ifsc", r.get("beneifsc").toUpperCase(),
                "name", a != null ? str(a, "name") : name, "mobile", r.get("benemobile"));
        rem.getAsJsonArray("beneficiaries").add(b);
        return obj("status", "success", "message", "Beneficiary added", "account_detail", obj("account_holder_name", str(b, "name"),
                "account_number", str(b, "account"), "ifsc_code", str(b, "ifsc"), "account_holder_mobile", str(b, "mobile")));
    }

    private Object transfer(Req r) {
        JsonObject m = s.me(r);
        JsonObject rem = knownRemitter(r);
        JsonObject bene = null;
        for (JsonElement e : rem.getAsJsonArray("beneficiaries")) {
            if (str(e.getAsJsonObject(), "id").equals(r.get("beneid"))) bene = e.getAsJsonObject();
        }
        if (bene == null) throw new Fail("Beneficiary " + r.get("beneid") + " not found for this remitter");
        if (!str(bene, "account").equals(r.get("beneaccount"))) throw new Fail("The account number does not match the beneficiary");
        double amount = amount(r, "amount");
        Accounts.checkPin(m, r);
        JsonObject dmt = s.data.getAsJsonObject("dmt");
        double charge = Math.round(Math.max(num(dmt, "chargeMin"), amount * num(dmt, "chargePercent") / 100) * 100) / 100.0;
        if (amount > limitLeft(rem)) throw new Fail("The amount is over the remitter's monthly limit (left " + money(limitLeft(rem)) + ")");
        if (amount + charge > num(m, "wallet")) throw new Fail("Insufficient wallet balance for " + money(amount) + " plus charge " + money(charge));
        String txnid = s.newId("DT");
        s.move(m, "wallet", -amount, "dmt", txnid, "Transfer to " + str(bene, "name") + " A/C " + str(bene, "account"));
        JsonObject entry = s.move(m, "wallet", -charge, "dmt", txnid, "Transfer charge");
        String bankRef = String.valueOf(100000000000L + (long) (s.random.nextDouble() * 800000000000L));
        s.list("txns").add(obj("txnid", txnid, "member", str(m, "id"), "product", "dmt", "number", str(bene, "account"),
                "provider", str(bene, "ifsc"), "providerName", bankOf(str(bene, "ifsc")), "amount", amount, "charge", charge,
                "status", "Success", "balance", num(entry, "balance"), "customer", str(bene, "name"), "opref", bankRef,
                "remitter", str(rem, "mobile"), "when", StubServer.now()));
        String message = money(amount) + " sent to " + str(bene, "name") + ", bank ref " + bankRef;
        JsonArray data = new JsonArray();
        data.add(obj("amount", money(amount), "charge", money(charge),
                "data", obj("status", "Success", "message", message, "txnid", txnid)));
        return obj("status", "success", "statuscode", "TXN", "message", message, "data", data);
    }

    /** The name of the bank an IFSC belongs to (its first four letters), else the IFSC itself. */
    private String bankOf(String ifsc) {
        for (JsonObject b : s.all("banks")) {
            if (ifsc.length() >= 4 && str(b, "ifsc").startsWith(ifsc.substring(0, 4).toUpperCase())) return str(b, "name");
        }
        return ifsc;
    }

    private Object dmtStatement(Req r) {
        JsonObject m = s.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject t : s.mine("txns", m, r)) {
            if (!str(t, "product").equals("dmt")) continue;
            String to = str(t, "customer") + " A/C " + str(t, "number") + " (" + str(t, "providerName") + ")";
            out.add(obj("id", str(t, "txnid"), "product", "dmt", "description", "Transfer to " + to,
                    "remark", "Remitter " + str(t, "remitter") + ", bank ref " + str(t, "opref"), "provider", obj("name", str(t, "providerName")),
                    "amount", money(num(t, "amount")), "status", str(t, "status"), "updated_at", shown(str(t, "when")),
                    "receipt", s.baseUrl() + "receipt/" + str(t, "txnid")));
        }
        return StubServer.rows("reports", out);
    }

    private Object deleteBeneficiary(Req r) {
        s.me(r);
        for (JsonElement e : s.list("remitters")) {
            JsonObject rem = e.getAsJsonObject();
            JsonArray benes = rem.getAsJsonArray("beneficiaries");
            for (int i = 0; i < benes.size(); i++) {
                JsonObject b = benes.get(i).getAsJsonObject();
                if (!str(b, "id").equals(r.get("BeneficiaryId"))) continue;
                String key = str(rem, "mobile");
                if (s.lastOtp(key) == null) {
                    s.sendOtp(key);
                    return obj("StatusCode", "OTP", "Message", "OTP sent to the remitter's mobile " + key + "; enter it to delete " + str(b, "name"));
                }
                if (!s.useOtp(key, r.get("OTP"))) throw new Fail("Invalid OTP");
                benes.remove(i);
                return obj("StatusCode", "TXN", "Message", "Beneficiary " + str(b, "name") + " deleted");
            }
        }
        throw new Fail("Beneficiary not found");
    }

    // ------------------------------------------------------------ AEPS and Micro ATM

    private JsonArray states() {
        return s.list("states").deepCopy();
    }

    private Object validate(Req r, String kind, String service) {
        JsonObject m = s.me(r);
        if (!m.has(kind) || m.get(kind).isJsonNull()) {
            return obj("status", "regrequired", "message", "Register as a " + service + " agent to use this service", "states", states());
        }
        JsonArray banks = new JsonArray();
        for (JsonObject b : s.all("banks")) banks.add(obj("bankid", str(b, "id"), "bank_name", str(b, "name")));
        return obj("status", "success", "message", service + " service is active", "agent", m.get(kind), "banks", banks, "states", states());
    }

    private Object onboard(Req r, String kind) {
        JsonObject m = s.me(r);
        if (m.has(kind) && !m.get(kind).isJsonNull()) throw new Fail("You are already registered for this service");
        String[][] checks = {{"name", ".+", "name"}, {"email", "[^@\\s]+@[^@\\s]+\\.[^@\\s]+", "email"},
                {"mobile", "[0-9]{10}", "mobile number"}, {"address", ".+", "address"}, {"city", ".+", "city"},
                {"pincode", "[0-9]{6}", "PIN code"}, {"shopname", ".+", "shop name"}, {"pancard", "[A-Z]{5}[0-9]{4}[A-Z]", "PAN"},
                {"aadharcard", "[0-9]{12}", "Aadhaar number"}, {"bankaccno", "[0-9]{9,18}", "bank account number"},
                {"ifsccode", "[A-Z]{4}0[A-Z0-9]{6}", "IFSC"}, {"bankname", ".+", "bank name"}, {"bankbranch", ".+", "branch"},
                {"accname", ".+", "account holder name"}};
        for (String[] c : checks) {
            if (!r.get(c[0]).toUpperCase().matches(c[1])) {
                throw new Fail("Enter a valid " + c[2]);
            }
        }
        if (s.find("states", "id", r.get("state")) == null) throw new Fail("Select a state");
        for (String file : new String[]{"shopimage", "pancardimage", "aadharcardimage"}) {
            if (r.files.getOrDefault(file, 0) == 0) throw new Fail("Attach the shop, PAN and Aadhaar pictures");
        }
        JsonObject agent = obj("shopname", r.get("shopname"), "name", r.get("name"), "state", r.get("state"));
        if (kind.equals("matmAgent")) {
            if (r.get("devicesrno").isEmpty()) throw new Fail("Enter the device serial number");
            agent.addProperty("agent_id", "FPAG" + str(m, "id"));
            agent.addProperty("agent_pwd", String.format("%08d", s.random.nextInt(100_000_000)));
            agent.addProperty("devicesrno", r.get("devicesrno"));
        } else {
            agent.addProperty("agentid", "AEPS" + str(m, "id"));
        }
        m.add(kind, agent);
        return obj("status", "success", "message", (kind.equals("matmAgent") ? "Micro ATM" : "AEPS") + " agent registration complete");
    }

    private static final Pattern ERR = Pattern.compile("errCode=\"(\\d+)\"");

    private Object aeps(Req r) {
        JsonObject m = s.me(r);
        if (!m.has("aepsAgent") || m.get("aepsAgent").isJsonNull()) throw new Fail("Register as an AEPS agent first");
        String type = r.get("type");
        String code = type.equals("balenquiry") ? "BE" : type.equals("ministmnt") ? "MS" : type.equals("cashwdrwl") ? "CW" : null;
        if (code == null) throw new Fail("Unknown transaction type " + type);
        if (!r.get("aadharcard").matches("[0-9]{12}")) throw new Fail("Enter a valid 12-digit Aadhaar number");
        if (!r.get("mobile").matches("[0-9]{10}")) throw new Fail("Enter a valid 10-digit mobile number");
        Matcher err = ERR.matcher(r.get("deviceResponse"));
        if (!r.get("deviceResponse").contains("<PidData") || !err.find()) throw new Fail("No fingerprint data received");
        if (!err.group(1).equals("0")) throw new Fail("Fingerprint capture failed (error " + err.group(1) + ")");
        JsonObject bank = s.find("banks", "id", r.get("bank_id")), acc = null;
        if (bank == null) throw new Fail("Select a bank");
        for (JsonObject a : s.all("aepsAccounts")) {
            if (str(a, "aadhaar").equals(r.get("aadharcard")) && str(a, "bank").equals(str(bank, "id"))) acc = a;
        }
        if (acc == null) throw new Fail("No account linked to this Aadhaar at " + str(bank, "name"));
        double amount = 0;
        if (code.equals("CW")) {
            amount = amount(r, "amount");
            if (amount > num(acc, "balance")) throw new Fail("Insufficient balance in the customer's account");
            acc.addProperty("balance", Math.round((num(acc, "balance") - amount) * 100) / 100.0);
            acc.getAsJsonArray("history").add(obj("date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM")),
                    "txnType", "Dr", "amount", money(amount), "narration", "AEPS CASH WDL " + str(m, "agentid")));
        }
        String txnid = s.newId("AE"), rrn = String.valueOf(100000000000L + (long) (s.random.nextDouble() * 800000000000L));
        if (code.equals("CW")) s.move(m, "aepsWallet", amount, "aeps", txnid, "AEPS cash withdrawal " + rrn);
        String message = code.equals("CW") ? "Cash withdrawal of " + money(amount) + " successful"
                : code.equals("BE") ? "Balance enquiry successful" : "Mini statement fetched";
        s.list("aepsTxns").add(obj("txnid", txnid, "member", str(m, "id"), "product", "aeps", "aepstype", code, "payid", rrn,
                "amount", amount, "aadhar", str(acc, "aadhaar"), "mobile", r.get("mobile"), "bank", str(bank, "name"),
                "status", "Success", "remark", message, "when", StubServer.now()));
        JsonArray rows = new JsonArray();
        JsonArray history = acc.getAsJsonArray("history");
        for (int i = history.size() - 1; i >= 0 && rows.size() < 5; i--) rows.add(history.get(i).deepCopy());
        JsonObject data = obj("refno", txnid, "payid", rrn, "transactionType", code, "bankName", str(bank, "name"),
                "aadhar", "XXXXXXXX" + str(acc, "aadhaar").substring(8), "mobile", r.get("mobile"), "customerName", str(acc, "name"),
                "balanceAmount", num(acc, "balance"), "transactionAmount", amount, "transactionStatus", "successful");
        if (code.equals("MS")) data.add("miniStatementStructureModel", rows);
        return obj("status", "success", "message", message, "txnid", txnid, "bankrrn", rrn, "amount", money(amount),
                "balance", money(num(acc, "balance")), "bankname", str(bank, "name"), "data", data);
    }

    private Object aepsStatement(Req r) {
        JsonObject m = s.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject t : s.mine("aepsTxns", m, r)) {
            out.add(obj("txnid", str(t, "txnid"), "aepstype", str(t, "aepstype"), "payid", str(t, "payid"),
                    "amount", money(num(t, "amount")), "aadhar", str(t, "aadhar"), "mobile", str(t, "mobile"), "bank", str(t, "bank"),
                    "profit", "0.00", "status", str(t, "status"), "remark", str(t, "remark"), "updated_at", shown(str(t, "when"))));
        }
        return StubServer.rows("reports", StubServer.page(r, out));
    }

    private Object matmInitiate(Req r) {
        JsonObject m = s.me(r);
        String type = r.path.replaceAll(".*/initiate/([^/]+)/transaction$", "$1");
        if (!type.equals("cashwdrwl") && !type.equals("balenquiry")) throw new Fail("Unknown transaction type " + type);
        if (!m.has("matmAgent") || m.get("matmAgent").isJsonNull()) throw new Fail("Register as a Micro ATM agent first");
        double amount = type.equals("cashwdrwl") ? amount(r, "amount") : 0;
        JsonObject agent = m.getAsJsonObject("matmAgent");
        String txnid = s.newId("MA");
        s.list("matmTxns").add(obj("txnid", txnid, "member", str(m, "id"), "product", "matm",
                "aepstype", type.equals("cashwdrwl") ? "credit" : "enquiry", "amount", amount, "status", "Pending",
                "refno", "", "payid", "", "when", StubServer.now()));
        return obj("status", "success", "message", (type.equals("cashwdrwl") ? "Cash withdrawal" : "Balance enquiry") + " " + txnid + " initiated",
                "data", obj("agent_id", str(agent, "agent_id"), "agent_pwd", str(agent, "agent_pwd"),
                        "super_merchant_id", str(s.data.getAsJsonObject("matm"), "superMerchantId"), "txnid", txnid));
    }

    private Object matmStatement(Req r) {
        JsonObject m = s.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject t : s.mine("matmTxns", m, r)) {
            out.add(obj("txnid", str(t, "txnid"), "aepstype", str(t, "aepstype"), "payid", str(t, "payid"), "refno", str(t, "refno"),
                    "amount", money(num(t, "amount")), "balance", money(num(m, "aepsWallet")), "profit", "0.00",
                    "status", str(t, "status"), "agentid", str(m.getAsJsonObject("matmAgent"), "agent_id"),
                    "aadhar", str(m, "aadhaar"), "mobile", str(m, "mobile"), "updated_at", shown(str(t, "when")),
                    "user", obj("id", str(m, "id"), "name", str(m, "name"), "role", m.get("role"), "pancard", str(m, "pancard"))));
        }
        return StubServer.rows("reports", out);
    }
}
