/*
 * Builds the outgoing request with PackageBuilder from the context and its ad, then stores the
 * URL, headers and XML body under the three keys that NetStep reads. Any exception while building
 * makes run return false without calling reportError.
 */
package com.lanvavex.modiad.process.step;

import com.lanvavex.modiad.process.ProcessBase;
import com.lanvavex.modiad.process.ProcessStep;

public class PackageStep extends ProcessStep {

    public static final String PACKAGE_URL_KEY = "PackageStepKey_URL";

    public static final String PACKAGE_HEADER_KEY = "PackageStepKey_Header";

    public static final String PACKAGE_XML_KEY = "PackageStepKey_XML";

    ProcessBase context;

    public PackageStep(ProcessBase context) {
        this.context = context;
    }

    @Override
    public void prepare() throws Exception {

    }

    @Override
    public boolean run() throws Exception {
        System.out.println("package step start");

        try {
            PackageBuilder pb = new PackageBuilder(context, context.ad);

            context.putData(PACKAGE_URL_KEY, pb.url);
            context.putData(PACKAGE_HEADER_KEY, pb.headers);
            context.putData(PACKAGE_XML_KEY, pb.xml);

        } catch (Exception e) {
            return false;
        }

        System.out.println("package step success ");


        return true;
    }

}
