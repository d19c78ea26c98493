/*
 * Stand-in for a fingerprint scanner's RD service driver app (the device app that answers the
 * UIDAI capture intent "in.gov.uidai.rdservice.fp.CAPTURE"), which is a device and its vendor that
 * can't be had here. A run or test plays the driver: it installs the driver's package in the
 * host's package manager and answers the capture request with what capture(...) returns. It reads
 * the PID_OPTIONS XML it is sent with an XML parser and builds the PID_DATA block from those
 * options: a session-key encrypted PID with its HMAC, or an error block (720, device not ready,
 * when no scanner is connected; 100 when the options are not valid XML or ask for no finger).
 */
package rdservice;

import android.content.Intent;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class RdService {
    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The driver's answer to a capture request (sent back with RESULT_OK): the PID block under "PID_DATA". */
    public static Intent capture(Intent request, boolean connected) {
        return new Intent().putExtra("PID_DATA", pidData(request.getStringExtra("PID_OPTIONS"), request.getPackage(), connected));
    }

    static String pidData(String pidOptions, String devicePackage, boolean connected) {
        Element opts;
        try {
            opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(pidOptions.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement().getElementsByTagName("Opts").item(0);
        } catch (Exception e) {
            return error("100", "Invalid PidOptions");
        }
        if (opts == null || count(opts, "fCount") < 1) return error("100", "Invalid PidOptions");
        if (!connected) return error("720", "Device not ready");
        try {
            String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
            StringBuilder bios = new StringBuilder();
            String bioType = "1".equals(opts.getAttribute("fType")) ? "FIR" : "FMR";
            for (int i = 0; i < count(opts, "fCount"); i++) {
                byte[] minutiae = new byte[64];
                RANDOM.nextBytes(minutiae);
                bios.append("<Bio type=\"").append(bioType).append("\" posh=\"").append(opts.getAttribute("posh")).append("\">")
                        .append(Base64.encodeToString(minutiae, Base64.NO_WRAP)).append("</Bio>");
            }
            byte[] pid = ("<Pid ts=\"" + ts + "\" ver=\"" + opts.getAttribute("pidVer") + "\"><Bios>" + bios + "</Bios></Pid>")
                    .getBytes(StandardCharsets.UTF_8);
            byte[] key = new byte[32];
            RANDOM.nextBytes(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] data = cipher.doFinal(pid);
            byte[] hmac = cipher.doFinal(MessageDigest.getInstance("SHA-256").digest(pid));
            String type = "1".equals(opts.getAttribute("format")) ? "P" : "X";
            return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + count(opts, "fCount")
                    + "\" fType=\"" + opts.getAttribute("fType") + "\" nmPoints=\"" + (30 + RANDOM.nextInt(20))
                    + "\" qScore=\"" + (60 + RANDOM.nextInt(30)) + "\"/>"
                    + "<DeviceInfo dpId=\"" + devicePackage + "\" rdsId=\"" + devicePackage + ".rd\" rdsVer=\"1.0\" mi=\"FP1\" mc=\"\" dc=\""
                    + java.util.UUID.randomUUID() + "\"/>"
                    + "<Skey ci=\"" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\">" + Base64.encodeToString(key, Base64.NO_WRAP) + "</Skey>"
                    + "<Hmac>" + Base64.encodeToString(hmac, Base64.NO_WRAP) + "</Hmac>"
                    + "<Data type=\"" + type + "\">" + Base64.encodeToString(data, Base64.NO_WRAP) + "</Data></PidData>";
        } catch (Exception e) {
            return error("999", "Internal error");
        }
    }

    private static int count(Element opts, String name) {
        try {
            return Integer.parseInt(opts.getAttribute(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String error(String code, String info) {
        return "<PidData><Resp errCode=\"" + code + "\" errInfo=\"" + info + "\" fCount=\"0\" nmPoints=\"0\" qScore=\"0\"/></PidData>";
    }
}
