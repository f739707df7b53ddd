/*
 * Sends the request that PackageStep stored in context data (URL, XML body and headers) through an
 * HttpRequester. Process ids 1000, 1001 and 1005 use requestXml and keep the response string,
 * while 1002 to 1004 and 1006 use sendRequest and keep only its boolean. Both kinds of result go
 * into context.extras under NET_RESULT_KEY, where DecodeStep and SaveAdStep read them. An
 * exception or a null response reports code 16 and returns false.
 */
package com.lanvavex.modiad.process.step;

import android.content.Context;

import com.lanvavex.modiad.process.ProcessBase;
import com.lanvavex.modiad.process.ProcessStep;
import com.lanvavex.modiad.tool.HttpRequester;

import org.apache.http.Header;

public class NetStep extends ProcessStep {
    /**
     * One key holds either a String or a boolean depending on process id, so readers must split
     * ids the same way before casting.
     */
    public static final String NET_RESULT_KEY = "NetStepKey_Result";
    /**
     * Each step instance owns its own requester.
     */
    HttpRequester client = new HttpRequester();
    ProcessBase context;

    public NetStep(ProcessBase context) {
        this.context = context;
    }

    @Override
    public void prepare() throws Exception {
        // prepare only calls release on the client.
        client.release();
    }

    @Override
    public boolean run() throws Exception {
        System.out.println("net step start");
        Context ctx = context.getContext();
        String url = (String) context.getData(PackageStep.PACKAGE_URL_KEY);
        String xml = (String) context.getData(PackageStep.PACKAGE_XML_KEY);
        Header[] headers = (Header[]) context.getData(PackageStep.PACKAGE_HEADER_KEY);
        boolean success = false;
        int isXml = 0;
        String xmlRes = null;
        try {
            // An unknown id sends nothing and leaves isXml at 0, so run returns true here and
            // DecodeStep later fails the process.
            switch (context.processId) {
                case 1000:
                    xmlRes = client.requestXml(ctx, url, xml, headers);
                    isXml = 1;
                    break;
                case 1005:
                    xmlRes = client.requestXml(ctx, url, xml, headers);
                    isXml = 1;
                    break;
                case 1001:
                    xmlRes = client.requestXml(ctx, url, xml, headers);
                    isXml = 1;
                    break;
                case 1002:
                case 1003:
                case 1004:
                case 1006:
                    success = client.sendRequest(ctx, url, xml, headers);
                    // The flag is stored even when false; whether that counts as failure is
                    // decided in DecodeStep, not here.
                    context.extras.putBoolean(NET_RESULT_KEY, success);
                    break;
            }
            System.out.println("net  over ");
        } catch (Exception exc) {
            exc.printStackTrace();
            System.out.println("net step exception");
            reportError(context, 16);
            return false;
        }

        // Only the response-string path is checked here; a false boolean from sendRequest does not
        // stop this step.
        if (isXml == 1) {
            if (xmlRes != null) {
                context.extras.putString(NET_RESULT_KEY, xmlRes);
            } else {
                reportError(context, 16);
                return false;
            }
        }

        return true;
    }

}
