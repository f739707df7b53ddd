/*
 * Turns the network step's output into a checked result, choosing the path by process id. For ids
 * 1000, 1001 and 1005 it parses the response string stored under NetStep.NET_RESULT_KEY with
 * ResponseDispatcher and keeps the AdConfig under RESOLVE_RESULT_KEY for SaveAdStep. For 1002 to
 * 1004 and 1006 it only reads the boolean flag NetStep left under the same key. It must run after
 * NetStep has filled context.extras, and every failure reports code 21 and returns false.
 */
package com.lanvavex.modiad.process.step;

import com.lanvavex.modiad.process.ProcessBase;
import com.lanvavex.modiad.process.ProcessConfig;
import com.lanvavex.modiad.process.ProcessStep;
import com.lanvavex.modiad.tool.AdConfig;
import com.lanvavex.modiad.tool.ResponseDispatcher;

public class DecodeStep  extends ProcessStep {

    /**
     * Context data key for the decoded AdConfig, which SaveAdStep reads back with
     * DecodeStep.RESOLVE_RESULT_KEY.
     */
    public static final String RESOLVE_RESULT_KEY = "ResolveStepKey_Result";

    ProcessBase context;
	public DecodeStep(ProcessBase context) {
	    this.context = context;
	}
	@Override
	public void prepare() throws Exception {

	}

	@Override
	public boolean run() throws Exception {
	    AdConfig config = null;
	    System.out.println("decode  start ");
	    boolean casResult = false;
	    // Set to 1 only by the cases that expect a parsed config, so every other id falls through
	    // to the boolean check below.
	    int isXml = 0;
	    try {
	        // An id matching no case leaves casResult false, so the step then fails at the CAS
	        // check rather than passing.
	        switch (context.processId) {
	            case 1000:
	                config = ResponseDispatcher.dispatch(1000, (String) context.extras.get(NetStep.NET_RESULT_KEY));
	                isXml = 1;
	                break;
	            case 1005:
	                config = ResponseDispatcher.dispatch(1005, (String) context.extras.get(NetStep.NET_RESULT_KEY));
	                isXml = 1;
	                break;
	            case 1001:
	                config = ResponseDispatcher.dispatch(1001, (String) context.extras.get(NetStep.NET_RESULT_KEY));
	                isXml = 1;
	                break;
	            case 1002:
	            case 1003:
	            case 1004:
	            case 1006:
	                casResult = context.extras.getBoolean(NetStep.NET_RESULT_KEY);
	                break;
	        }
	        System.out.println("decode  over ");
	    } catch (Exception exc) {
	        exc.printStackTrace();
	        System.out.println("decode " + context.processId + "exception");
	        // A parse exception is reported with the same code 21 as a null or rejected config.
	        reportError(context, 21);
	        return false;
	    }

	    if (isXml == 1) {
	        if (config != null) {
	            // Only a non-zero code clears the decoding flag; a null result leaves it
	            // unchanged.
	            if (config.code == 0) {
	                context.putData(RESOLVE_RESULT_KEY, config);
	            } else {
	                ProcessConfig.setDecoding(false);
	                System.out.println("decode failed");
	                reportError(context, 21);
	                return false;
	            }
	        } else {
	            System.out.println("decode result null");
	            reportError(context, 21);

	            return false;
	        }
	    } else {
	        // The empty branch means success; control falls to return true.
	        if (casResult) {
	        } else {
	            System.out.println("CAS result failed");
	            reportError(context, 21);
	            return false;
	        }
	    }

	    return true;
	}

}
