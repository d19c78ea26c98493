/*
 * Part of the stand-in for the app's remote server: start-up settings, login and OTPs, passwords
 * and PIN, wallets and passbook, notifications, complaints and disputes, commission slabs,
 * payout, and fund requests between a member and the parent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.amount;
import static stubserver.StubServer.inRange;
import static stubserver.StubServer.money;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.shown;
import static stubserver.StubServer.str;

/**
 * Serves start-up, login, PIN, passbook, complaint, commission, payout and fund-request calls by
 * putting one handler per action name or URL path into the server's actions and paths maps. Each
 * handler takes a Req and either returns a JSON answer or throws Fail with the message to show.
 * Action handlers answer in the act shape (StatusCode, Message, Data); path handlers answer with
 * status and message objects. All state lives in the server's data: handlers change member objects
 * in place (password, pin, token, devices, wallets through move) and append to the complaint and
 * fund-request lists. Some calls depend on order: a login from an unknown device needs validateOtp
 * before a user is returned, and fundTransfer needs a tpinVerify no more than five minutes
 * earlier.
 */
final class Accounts {
    private final StubServer s;

    Accounts(StubServer s) { this.s = s; }

    void register() {
        s.actions.put("GetCompanyDetails", this::companyDetails);
        s.actions.put("GetMobileSetting", this::mobileSetting);
        s.actions.put("ForgotPassword", this::forgotPassword);
        s.paths.put("/api/login/submit", this::login);
        s.paths.put("/api/validate/login/otp", this::validateOtp);
        s.paths.put("/api/send/login/otp", this::resendOtp);
        // Reports the main wallet and, separately, the AEPS wallet that payout draws from.
        s.paths.put("/api/getbal", r -> {
            JsonObject m = s.me(r);
            return obj("status", "success", "message", "Balance fetched",
                    "balance", money(num(m, "wallet")), "aepsbalance", money(num(m, "aepsWallet")));
        });
        s.paths.put("/api/user/password/submit", this::changePassword);
        s.paths.put("/api/user/pin-reset/otp/*", this::pinOtp);
        s.paths.put("/api/user/pinreset/submit", this::pinReset);
        s.paths.put("/api/account/statement", this::passbook);
        s.paths.put("/api/get/notifications", this::notifications);
        s.paths.put("/api/complaints/get/subjects", r -> {
            s.me(r);
            JsonArray out = new JsonArray();
            // newComplaint accepts only a subject that is in this same complaintSubjects list.
            for (JsonElement e : s.list("complaintSubjects")) out.add(obj("subject", e.getAsString()));
            return StubServer.rows("subjects", out);
        });
        s.paths.put("/api/complaints/new/submit", this::newComplaint);
        s.paths.put("/api/complaints/index", this::complaints);
        s.actions.put("RaiseDispute", this::raiseDispute);
        s.paths.put("/api/commission/list", this::commission);
        // Uses the same payoutCharge as payout, so with unchanged settings the charge shown here
        // is the one payout deducts.
        s.paths.put("/api/fund/payout/charge/fetch/*", r -> {
            s.me(r);
            double amount = amount(r, "amount");
            String type = payoutType(r);
            return obj("status", "success", "message", "Charge for settlement to " + type,
                    "charge", money(payoutCharge(type, amount)));
        });
        s.paths.put("/api/fund/transaction/*", this::payout);
        s.actions.put("GetParentBankDetail", this::parentBanks);
        s.actions.put("FundRequest", this::fundRequest);
        // One handler serves both lists: false selects requests this member made, true selects
        // requests this member must approve.
        s.actions.put("GetFundRequestHistory", r -> fundRequests(r, false));
        s.actions.put("GetDownlineFundRequest", r -> fundRequests(r, true));
        s.actions.put("ManageFundRequest", this::manageFundRequest);
        s.actions.put("GetDownlineMemberList", this::downline);
        s.actions.put("TPINVerify", this::tpinVerify);
        s.actions.put("FundTransfer", this::fundTransfer);
    }

    /** Answer of a RequestJson (ActionName) call. */
    static JsonObject act(String message, Object data) {
        // StatusCode is the string "0" on every successful action; Data is left out when data is
        // null, and otherwise it is turned into a tree with GSON, so lists of JsonObject pass
        // through unchanged.
        JsonObject o = obj("StatusCode", "0", "Message", message);
        if (data != null) o.add("Data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    // ------------------------------------------------------------ start-up

    private Object companyDetails(Req r) {
        // Only the member id COMPANY, in any letter case, is answered.
        if (!r.get("MemberID").equalsIgnoreCase("COMPANY")) throw new Fail("Unknown member " + r.get("MemberID"));
        JsonObject c = s.data.getAsJsonObject("company");
        JsonArray data = new JsonArray();
        data.add(obj("Copyright", str(c, "copyright"), "MsrNo", str(c, "msrNo")));
        return act("Company details", data);
    }

    private Object mobileSetting(Req r) {
        JsonObject c = s.data.getAsJsonObject("mobileSetting");
        // A non-empty maintenance message refuses every start-up call with that message, before
        // the app type is checked.
        if (!str(c, "maintenanceMessage").isEmpty()) throw new Fail(str(c, "maintenanceMessage"));
        // AppType must match the configured appType and OsType must be Android, with letter case
        // ignored in both.
        if (!r.get("AppType").equalsIgnoreCase(str(c, "appType")) || !r.get("OsType").equalsIgnoreCase("Android")) {
            throw new Fail("This app type is not supported");
        }
        JsonArray data = new JsonArray();
        data.add(obj("IsLoginAccess", str(c, "isLoginAccess"), "VersionName", str(c, "versionName"),
                "ForceUpdateMessage", str(c, "forceUpdateMessage"), "IsForceUpdate", str(c, "isForceUpdate")));
        return act("Mobile setting", data);
    }

    // ------------------------------------------------------------ login

    /** The member whose mobile (or id) and password are in the request, else a refusal. */
    private JsonObject byPassword(Req r) {
        JsonObject m = s.member(r.get("mobile"));
        // An unknown mobile and a wrong password give the same message, so the answer does not
        // reveal which of the two failed.
        if (m == null || !str(m, "password").equals(r.get("password"))) throw new Fail("Invalid mobile number or password");
        return m;
    }

    private JsonObject user(JsonObject m) {
        // The token is made on first login and reused after that; 128 random bits are written as
        // 32 hex digits with leading zeros, so the value 255 gives thirty zeros followed by "ff".
        if (str(m, "token").isEmpty()) {
            m.addProperty("token", String.format("%032x", new java.math.BigInteger(128, s.random)));
        }
        return obj("id", str(m, "id"), "api_token", str(m, "token"), "name", str(m, "name"), "mobile", str(m, "mobile"),
                "email", str(m, "email"), "agentid", str(m, "agentid"), "address", str(m, "address"),
                "city", str(m, "city"), "state", str(m, "state"), "pincode", str(m, "pincode"),
                "profile_image", s.baseUrl() + "uploads/profile/" + str(m, "id") + ".png");
    }

    private static String masked(String mobile) {
        // Keeps only the last four characters, so "9876543210" becomes "XXXXXX3210"; a value
        // shorter than four characters comes back unchanged.
        return mobile.length() < 4 ? mobile : "XXXXXX" + mobile.substring(mobile.length() - 4);
    }

    private Object login(Req r) {
        JsonObject m = byPassword(r);
        // A device id already on the list logs in directly; otherwise an OTP goes out and the
        // "warning" answer carries no user, so the app must call validateOtp with the same mobile,
        // password and device id.
        if (m.getAsJsonArray("devices").contains(new JsonPrimitive(r.get("device_id")))) {
            return obj("status", "success", "message", "Welcome back, " + str(m, "name"), "user", user(m));
        }
        s.sendOtp(str(m, "mobile"));
        return obj("status", "warning", "message", "New device: OTP sent to " + masked(str(m, "mobile")));
    }

    private Object validateOtp(Req r) {
        JsonObject m = byPassword(r);
        // The password is checked again before the OTP, and the device is added only after the OTP
        // passes; it is appended even if already listed, which does not change later contains
        // checks.
        if (!s.useOtp(str(m, "mobile"), r.get("otp"))) throw new Fail("Invalid OTP");
        m.getAsJsonArray("devices").add(r.get("device_id"));
        return obj("status", "success", "message", "Login successful", "user", user(m));
    }

    private Object resendOtp(Req r) {
        JsonObject m = byPassword(r);
        s.sendOtp(str(m, "mobile"));
        return obj("status", "success", "message", "OTP sent again to " + masked(str(m, "mobile")));
    }

    private Object forgotPassword(Req r) {
        JsonObject m = s.member(r.get("LoginID"));
        if (m == null) throw new Fail("No member is registered with this mobile number");
        StringBuilder pw = new StringBuilder();
        // Eight characters drawn from these 31, which leave out i, l, o, 0 and 1.
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 8; i++) pw.append(chars.charAt(s.random.nextInt(chars.length())));
        m.addProperty("password", pw.toString());
        // The answer carries no password; the new one appears only on standard output.
        System.out.println("New password for " + str(m, "mobile") + ": " + pw);
        return act("A new password has been sent to " + masked(str(m, "mobile")), null);
    }

    // ------------------------------------------------------------ password and PIN

    private Object changePassword(Req r) {
        JsonObject m = s.me(r);
        // Checks run in order (old password, at least 6 characters, confirmation), and the first
        // one that fails gives the message.
        if (!str(m, "password").equals(r.get("old_password"))) throw new Fail("Old password is incorrect");
        String pw = r.get("password");
        if (pw.length() < 6) throw new Fail("The new password must have at least 6 characters");
        if (!pw.equals(r.get("password_confirmation"))) throw new Fail("The password confirmation does not match");
        m.addProperty("password", pw);
        return obj("status", "Success", "message", "Password changed successfully");
    }

    private Object pinOtp(Req r) {
        JsonObject m = s.me(r);
        s.sendOtp(str(m, "mobile"));
        return obj("status", "0", "message", "OTP sent to " + masked(str(m, "mobile")));
    }

    private Object pinReset(Req r) {
        JsonObject m = s.me(r);
        String pin = r.get("pin");
        // The PIN must be exactly four ASCII digits; the OTP is checked last, so a malformed or
        // unconfirmed PIN is refused before the OTP is looked at.
        if (!pin.matches("[0-9]{4}")) throw new Fail("The TPIN must be 4 digits");
        if (!pin.equals(r.get("pin_confirmation"))) throw new Fail("The TPIN confirmation does not match");
        if (!s.useOtp(str(m, "mobile"), r.get("otp"))) throw new Fail("Invalid OTP");
        m.addProperty("pin", pin);
        return obj("status", "success", "message", "TPIN changed successfully");
    }

    /** Checks the member's transaction PIN. */
    static void checkPin(JsonObject m, Req r) {
        // Exact string comparison with the pin field; tpinVerify applies the same test to the TPIN
        // field.
        if (!str(m, "pin").equals(r.get("pin"))) throw new Fail("Invalid TPIN");
    }

    // ------------------------------------------------------------ passbook, notifications

    private Object passbook(Req r) {
        JsonObject m = s.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject e : s.mine("ledger", m, r)) {
            // Entries whose wallet is not "wallet" get an "AEPS wallet: " prefix, so both wallets
            // can share one passbook list.
            String remark = (str(e, "wallet").equals("wallet") ? "" : "AEPS wallet: ") + str(e, "remark");
            out.add(obj("id", str(e, "txnid"), "product", str(e, "product"), "remark", remark, "wallet", str(e, "wallet"),
                    "trans_type", str(e, "trans_type"), "amount", money(num(e, "amount")), "balance", money(num(e, "balance")),
                    "updated_at", shown(str(e, "when"))));
        }
        // Of the lists in this class, only the passbook goes through page(r, ...).
        return StubServer.rows("reports", StubServer.page(r, out));
    }

    private Object notifications(Req r) {
        JsonObject m = s.me(r);
        JsonArray out = new JsonArray();
        java.util.List<JsonObject> all = s.all("notifications");
        java.util.Collections.reverse(all);
        for (JsonObject n : all) {
            // A notification is shown when its member is "all", a broadcast, or this member's id.
            if (str(n, "member").equals("all") || str(n, "member").equals(str(m, "id"))) {
                out.add(obj("heading", str(n, "heading"), "body", str(n, "body"), "created_at", shown(str(n, "date"))));
            }
        }
        return StubServer.rows("notifications", out);
    }

    // ------------------------------------------------------------ complaints

    /** The member's transaction with this id (recharge, bill, transfer, AEPS, Micro ATM), or null. */
    JsonObject txnOf(JsonObject m, String txnid) {
        // Lists are searched in this order, and the first list that holds the id decides: if that
        // transaction belongs to another member the result is null, even when a later list has the
        // same id for this member.
        for (String list : new String[]{"txns", "aepsTxns", "matmTxns"}) {
            JsonObject t = s.find(list, "txnid", txnid);
            if (t != null) return str(t, "member").equals(str(m, "id")) ? t : null;
        }
        return null;
    }

    private JsonObject addComplaint(JsonObject m, String txnid, String product, String subject, String description) {
        // Every complaint starts as Pending with an empty solution.
        JsonObject c = obj("id", s.newId("CP"), "member", str(m, "id"), "transaction_id", txnid, "product", product,
                "subject", subject, "description", description, "status", "Pending", "solution", "", "when", StubServer.now());
        s.list("complaints").add(c);
        return c;
    }

    private Object newComplaint(Req r) {
        JsonObject m = s.me(r);
        String subject = r.get("subject"), txnid = r.get("transaction_id");
        // The subject must equal a configured subject exactly, letter case included.
        if (!s.list("complaintSubjects").contains(new JsonPrimitive(subject))) throw new Fail("Select a subject");
        if (r.get("description").isEmpty()) throw new Fail("Enter a description");
        // The transaction id is optional, but when one is given it must be the member's own.
        JsonObject t = txnid.isEmpty() ? null : txnOf(m, txnid);
        if (!txnid.isEmpty() && t == null) throw new Fail("No transaction " + txnid + " found");
        // Falls back to the transaction's product only when the request sends no product.
        String product = r.get("product").isEmpty() && t != null ? str(t, "product") : r.get("product");
        JsonObject c = addComplaint(m, txnid, product, subject, r.get("description"));
        return obj("status", "success", "message", "Complaint " + str(c, "id") + " registered");
    }

    private Object complaints(Req r) {
        JsonObject m = s.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : s.mine("complaints", m, r)) {
            out.add(obj("id", str(c, "id"), "transaction_id", str(c, "transaction_id"), "subject", str(c, "subject"),
                    "description", str(c, "description"), "status", str(c, "status"), "solution", str(c, "solution"),
                    "product", str(c, "product"), "created_at", shown(str(c, "when"))));
        }
        return StubServer.rows("complaints", out);
    }

    private Object raiseDispute(Req r) {
        JsonObject m = s.me(r);
        JsonObject t = txnOf(m, r.get("TransID"));
        if (t == null) throw new Fail("No transaction " + r.get("TransID") + " found");
        if (r.get("Remark").isEmpty()) throw new Fail("Enter a remark");
        // Refuses while any Pending complaint names this transaction, whether it was raised here
        // or through newComplaint.
        for (JsonObject c : s.all("complaints")) {
            if (str(c, "transaction_id").equals(str(t, "txnid")) && str(c, "status").equals("Pending")) {
                throw new Fail("A dispute is already open for this transaction");
            }
        }
        // The subject records the service type after "Dispute: ", so disputes show up in the same
        // complaints list.
        JsonObject c = addComplaint(m, str(t, "txnid"), str(t, "product"), "Dispute: " + r.get("ServiceType"), r.get("Remark"));
        return act("Dispute " + str(c, "id") + " raised for transaction " + str(t, "txnid"), null);
    }

    // ------------------------------------------------------------ commission

    private Object commission(Req r) {
        s.me(r);
        JsonObject groups = s.data.getAsJsonObject("commission"), out = new JsonObject();
        // Each key of the commission object is a group, and it becomes the type of every provider
        // inside that group.
        for (String group : groups.keySet()) {
            JsonArray slabs = new JsonArray();
            for (JsonElement e : groups.getAsJsonArray(group)) {
                JsonObject slab = e.getAsJsonObject();
                // A slab with a provider key takes that provider's name; if Payments.provider
                // gives null, the slab's own name is used.
                JsonObject p = slab.has("provider") ? Payments.provider(s, str(slab, "provider")) : null;
                String name = p != null ? str(p, "name") : str(slab, "name");
                slabs.add(obj("provider", obj("name", name, "type", group, "is_active", "1"),
                        "value", str(slab, "value"), "type", str(slab, "type")));
            }
            out.add(group, slabs);
        }
        return obj("status", "success", "message", "Commission slabs", "commission", out);
    }

    // ------------------------------------------------------------ payout (AEPS wallet out)

    private static String payoutType(Req r) {
        // For "/api/fund/transaction/bank" the type is "bank"; any segment other than bank or
        // wallet is refused.
        String type = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (!type.equals("bank") && !type.equals("wallet")) throw new Fail("Unknown settlement type " + type);
        return type;
    }

    private double payoutCharge(String type, double amount) {
        JsonObject c = s.data.getAsJsonObject("payoutCharges").getAsJsonObject(type);
        // The charge is the larger of the minimum and the percentage, rounded to two decimals:
        // with 0.5 percent and a minimum of 10, an amount of 5000 gives 25.00 and an amount of
        // 1000 gives 10.00.
        return Math.round(Math.max(num(c, "min"), amount * num(c, "percent") / 100) * 100) / 100.0;
    }

    private Object payout(Req r) {
        JsonObject m = s.me(r);
        double amount = amount(r, "amount");
        String type = payoutType(r);
        double charge = payoutCharge(type, amount);
        // The amount must be above the charge so that something is settled; with a charge of
        // 10.00, an amount of 10 is refused.
        if (amount <= charge) throw new Fail("The amount must be more than the charge of " + money(charge));
        // The whole amount, charge included, must be covered by the AEPS wallet.
        if (amount > num(m, "aepsWallet")) throw new Fail("Insufficient AEPS wallet balance (" + money(num(m, "aepsWallet")) + ")");
        JsonObject bank = m.has("bank") && m.get("bank").isJsonObject() ? m.getAsJsonObject("bank") : null;
        // A bank account on file is needed only for bank settlement.
        if (type.equals("bank") && bank == null) throw new Fail("No settlement bank account on file");
        String txnid = s.newId("PO");
        String to = type.equals("bank") ? str(bank, "name") + " A/C " + str(bank, "account") : "main wallet";
        // The AEPS wallet is debited the full amount; only a wallet settlement credits the main
        // wallet, with the net amount, and both entries share one reference.
        s.move(m, "aepsWallet", -amount, "payout", txnid, "Settlement to " + to + " (charge " + money(charge) + ")");
        if (type.equals("wallet")) s.move(m, "wallet", amount - charge, "payout", txnid, "Settlement from AEPS wallet");
        return obj("status", "success", "message", money(amount - charge) + " settled to " + to + " (charge " + money(charge) + "), ref " + txnid,
                "charge", money(charge));
    }

    // ------------------------------------------------------------ fund requests

    private String approverOf(JsonObject m) {
        // A member with no parent has fund requests handled by "company".
        return str(m, "parent").isEmpty() ? "company" : str(m, "parent");
    }

    private JsonArray banksOf(String approver) {
        JsonObject all = s.data.getAsJsonObject("parentBanks");
        // Falls back to the company's banks when the approver has no list of its own, and
        // fundRequest checks against this same list.
        return all.has(approver) ? all.getAsJsonArray(approver) : all.getAsJsonArray("company");
    }

    private Object parentBanks(Req r) {
        JsonObject m = s.me(r);
        JsonArray banks = new JsonArray(), modes = new JsonArray();
        for (JsonElement e : banksOf(approverOf(m))) {
            banks.add(obj("BankName", str(e.getAsJsonObject(), "bankName"), "AccountNumber", str(e.getAsJsonObject(), "account")));
        }
        for (JsonElement e : s.list("paymentModes")) modes.add(obj("ModeName", e.getAsString()));
        return act("Parent banks", obj("ParentBankArray", banks, "PaymentModeArray", modes));
    }

    private Object fundRequest(Req r) {
        JsonObject m = s.me(r);
        double amount = amount(r, "Amount");
        // Matches by JsonObject equality, so a stored bank entry matches only if it holds exactly
        // bankName and account with these values.
        if (!banksOf(approverOf(m)).contains(obj("bankName", r.get("ToBank"), "account", r.get("AccountNumber")))) {
            throw new Fail("Select one of the parent's banks");
        }
        if (!s.list("paymentModes").contains(new JsonPrimitive(r.get("PaymentMode")))) throw new Fail("Select a payment mode");
        if (r.get("TransactionID").isEmpty()) throw new Fail("Enter the bank reference");
        if (r.get("TransactionDate").isEmpty()) throw new Fail("Enter the deposit date");
        // A member may use each bank reference only once, with letter case ignored and whatever
        // the status of the earlier request, Rejected included.
        for (JsonObject q : s.all("fundRequests")) {
            if (str(q, "member").equals(str(m, "id")) && str(q, "TransactionID").equalsIgnoreCase(r.get("TransactionID"))) {
                throw new Fail("Bank reference " + r.get("TransactionID") + " was already used in request " + str(q, "FundRequestID"));
            }
        }
        JsonObject bank = m.has("bank") && m.get("bank").isJsonObject() ? m.getAsJsonObject("bank") : null;
        // Amount is stored as money text, and manageFundRequest reads it back with num; FromBank
        // is empty when the member has no bank object.
        JsonObject q = obj("FundRequestID", s.newId("FR"), "member", str(m, "id"), "approver", approverOf(m),
                "FromBank", bank == null ? "" : str(bank, "name"), "ToBank", r.get("ToBank"), "PaymentMode", r.get("PaymentMode"),
                "TransactionID", r.get("TransactionID"), "TransactionDate", r.get("TransactionDate"),
                "Amount", money(amount), "Remark", r.get("Remark"), "Status", "Pending",
                "AddDate", shown(StubServer.now()), "ApprovedDate", "", "DeductCharge", "0.00");
        s.list("fundRequests").add(q);
        // When looking up the approver gives no member, as for "company", the message names the
        // company.
        JsonObject parent = s.member(approverOf(m));
        return act("Fund request " + str(q, "FundRequestID") + " of " + money(amount) + " sent to "
                + (parent == null ? "the company" : str(parent, "name")), null);
    }

    private Object fundRequests(Req r, boolean downline) {
        JsonObject m = s.me(r);
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject q : s.all("fundRequests")) {
            if (!str(q, downline ? "approver" : "member").equals(str(m, "id"))) continue;
            // Adds MemberName to a copy, so the stored request is left unchanged.
            JsonObject row = q.deepCopy();
            row.addProperty("MemberName", str(s.member(str(q, "member")), "name"));
            // Inserting at the front reverses the stored order, so the last request added comes
            // first.
            out.add(0, row);
        }
        return act(out.size() + " fund requests", out);
    }

    private Object manageFundRequest(Req r) {
        JsonObject m = s.me(r);
        JsonObject q = s.find("fundRequests", "FundRequestID", r.get("FundRequestID"));
        // Only the approver may act; a missing request and someone else's request get the same
        // message.
        if (q == null || !str(q, "approver").equals(str(m, "id"))) throw new Fail("No such request from your downline");
        // Only Pending requests can change, so an approved request cannot be paid a second time.
        if (!str(q, "Status").equals("Pending")) throw new Fail("This request is already " + str(q, "Status"));
        String status = r.get("RequestStatus");
        JsonObject requester = s.member(str(q, "member"));
        double amount = num(q, "Amount"), charge;
        try {
            // An empty ServiceCharge counts as 0; it is parsed before the status is read, so a bad
            // value fails even for a rejection.
            charge = r.get("ServiceCharge").isEmpty() ? 0 : Double.parseDouble(r.get("ServiceCharge"));
        } catch (NumberFormatException e) {
            throw new Fail("Enter a valid extra charge");
        }
        if (status.equals("Approved")) {
            // The charge must lie in [0, amount): with amount 1000 and charge 20, the approver
            // pays 980 and the requester receives 980.
            if (charge < 0 || charge >= amount) throw new Fail("The extra charge must be less than the amount");
            double net = amount - charge;
            // The approval is paid from the approver's own main wallet.
            if (net > num(m, "wallet")) throw new Fail("Insufficient wallet balance to approve " + money(net));
            s.move(m, "wallet", -net, "fund", str(q, "FundRequestID"), "Fund request approved for " + str(requester, "name"));
            s.move(requester, "wallet", net, "fund", str(q, "FundRequestID"), "Fund request approved by " + str(m, "name"));
            q.addProperty("DeductCharge", money(charge));
        } else if (!status.equals("Rejected")) {
            throw new Fail("Unknown request status " + status);
        }
        // A rejection moves no money, yet ApprovedDate is set and the requester is notified for
        // both outcomes.
        q.addProperty("Status", status);
        q.addProperty("ApprovedDate", shown(StubServer.now()));
        s.notify(requester, "Fund request " + status.toLowerCase(), "Your request " + str(q, "FundRequestID") + " of "
                + money(amount) + " was " + status.toLowerCase() + " by " + str(m, "name") + ".");
        return act("Request " + str(q, "FundRequestID") + " " + status.toLowerCase(), null);
    }

    private Object downline(Req r) {
        JsonObject m = s.me(r);
        JsonArray out = new JsonArray();
        for (JsonObject d : s.all("members")) {
            // Lists direct children only, and fundTransfer accepts only those members.
            if (str(d, "parent").equals(str(m, "id"))) {
                out.add(obj("MemberID", str(d, "id"), "MemberName", str(d, "name"), "Mobile", str(d, "mobile")));
            }
        }
        return act(out.size() + " downline members", out);
    }

    private Object tpinVerify(Req r) {
        JsonObject m = s.me(r);
        if (!str(m, "pin").equals(r.get("TPIN"))) throw new Fail("Invalid TPIN");
        // fundTransfer accepts this timestamp for five minutes.
        m.addProperty("tpinVerifiedAt", StubServer.now());
        return obj("status", "success", "message", "TPIN verified");
    }

    private Object fundTransfer(Req r) {
        JsonObject m = s.me(r);
        String verified = str(m, "tpinVerifiedAt");
        // The stamp is removed before any check, so one verification allows one transfer attempt,
        // even an attempt that fails.
        m.remove("tpinVerifiedAt");
        // A stamp older than five minutes is refused, for example one made at 10:00 and used at
        // 10:06.
        if (verified.isEmpty() || LocalDateTime.parse(verified).isBefore(LocalDateTime.now().minusMinutes(5))) {
            throw new Fail("Verify your TPIN first");
        }
        JsonObject to = s.member(r.get("ToMemberID"));
        // Only a direct child of this member can receive.
        if (to == null || !str(to, "parent").equals(str(m, "id"))) throw new Fail("Select a member of your downline");
        double amount = amount(r, "Amount");
        // No charge applies; the full amount leaves one main wallet and enters the other.
        if (amount > num(m, "wallet")) throw new Fail("Insufficient wallet balance (" + money(num(m, "wallet")) + ")");
        String txnid = s.newId("FT");
        s.move(m, "wallet", -amount, "fund", txnid, "Fund transfer to " + str(to, "name"));
        s.move(to, "wallet", amount, "fund", txnid, "Fund transfer from " + str(m, "name"));
        return act(money(amount) + " transferred to " + str(to, "name") + ", ref " + txnid, null);
    }

    /** Today's recharge totals (GetTodayRechargeSummary). */
    static Object todaySummary(StubServer s, Req r) {
        JsonObject m = s.me(r);
        double ok = 0, failed = 0;
        for (JsonObject t : s.all("txns")) {
            // Counts only this member's transactions dated today by LocalDate.now(); Failed adds
            // to the failed total, and every other status, pending included, adds to the success
            // total.
            if (!str(t, "member").equals(str(m, "id")) || !LocalDateTime.parse(str(t, "when")).toLocalDate().equals(LocalDate.now())) continue;
            if (str(t, "status").equals("Failed")) failed += num(t, "amount");
            else ok += num(t, "amount");
        }
        JsonArray data = new JsonArray();
        data.add(obj("SuccessAmount", money(ok), "FailedAmount", money(failed)));
        return act("Today's summary", data);
    }
}
