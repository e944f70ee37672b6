/* Stand-in for the distributor's GPRS web service (GPRSService.asmx), keeping its data in memory. */
package gprs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GPRSService {

    String uid, pwd, rid;
    BigDecimal balance;
    Map<String, String[]> retailers = new LinkedHashMap<>();
    List<String[]> transfers = new ArrayList<>(), transactions = new ArrayList<>();

    public static HttpServer start(int port, String... account) throws IOException {
        GPRSService service = new GPRSService();
        service.uid = account[0];
        service.pwd = account[1];
        service.rid = account[2];
        service.balance = new BigDecimal(account[3]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/GPRSService.asmx/", exchange -> {
            Map<String, String> p = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery(), path = exchange.getRequestURI().getPath();
            for (String pair : (query == null ? "" : query).split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
            }
            byte[] body = service.answer(path.substring(path.lastIndexOf('/') + 1), p).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String[] a = {"8080", "dist", "1234", "D001", "10000"};
        System.arraycopy(args, 0, a, 0, Math.min(args.length, 5));
        start(Integer.parseInt(a[0]), a[1], a[2], a[3], a[4]);
    }

    String answer(String method, Map<String, String> p) {
        boolean user = uid.equals(p.get("uid")) && pwd.equals(p.get("pwd"));
        if (method.equals("Login")) {
            return user ? "<AIR><RESULT>SUCCESS</RESULT><RID>" + rid + "</RID></AIR>" : result(false);
        }
        if (!user || !rid.equals(p.get(method.equals("RegisterCustomer") ? "RID" : "rid"))) {
            return method.endsWith("List") ? "<TABLE/>" : result(false);
        }
        switch (method) {
            case "RegisterCustomer":
                String id = p.get("RetailerID");
                if (id == null || retailers.containsKey(id)) {
                    return result(false);
                }
                retailers.put(id, new String[]{id, p.getOrDefault("Cperson", ""), "0", "0", p.getOrDefault("ContactNo", "")});
                return result(true);
            case "RetailerList":
                return rows(new ArrayList<>(retailers.values()), 1000, "RETAILERID", "RETAILERNAME", "MAINBAL", "OUTSTANDING");
            case "PaymentTransfer":
                return result(transfer(retailers.get(p.get("RetailerID")), p.get("Amount")));
            case "TransferList":
                return rows(transfers, 1000, "DATETIME", "RETAILERID", "AMOUNT", "CURBAL");
            case "DisTransactionList":
                return rows(transactions, Integer.parseInt(p.get("Nos")), "DATETIME", "MOBILENO", "AMOUNT", "BALANCE");
        }
        return result(false);
    }

    boolean transfer(String[] retailer, String value) {
        BigDecimal amount = new BigDecimal(String.valueOf(value).matches("\\d*\\.?\\d+") ? value : "0");
        if (retailer == null || amount.signum() == 0 || amount.compareTo(balance) > 0) {
            return false;
        }
        balance = balance.subtract(amount);
        retailer[2] = amount.add(new BigDecimal(retailer[2])).toPlainString();
        retailer[3] = amount.add(new BigDecimal(retailer[3])).toPlainString();
        String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
        transfers.add(0, new String[]{now, retailer[0], amount.toPlainString(), retailer[2]});
        transactions.add(0, new String[]{now, retailer[4], amount.toPlainString(), balance.toPlainString()});
        return true;
    }

    static String result(boolean success) {
        return "<AIR><RESULT>" + (success ? "SUCCESS" : "FAILED") + "</RESULT></AIR>";
    }

    static String rows(List<String[]> data, int limit, String... names) {
        StringBuilder xml = new StringBuilder("<TABLE>");
        for (int r = 0; r < data.size() && r < limit; r++) {
            xml.append("<TR>");
            for (int c = 0; c < names.length; c++) {
                xml.append("<" + names[c] + ">" + data.get(r)[c].replace("&", "&amp;").replace("<", "&lt;") + "</" + names[c] + ">");
            }
            xml.append("</TR>");
        }
        return xml.append("</TABLE>").toString();
    }
}
