/*
 * Persists the AdConfig that DecodeStep stored, according to process id. For 1000 it updates
 * global server URLs, interval and ids, saves the SDK config, default XML and click resources,
 * then publishes a ModiAD as the default ad. For 1001 it saves the resources and the ad XML, as
 * manual or regular files depending on processName, and sets the result. For 1005 it only calls
 * AdConverter.process, and other ids do nothing and succeed.
 */
package com.lanvavex.modiad.process.step;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.process.ProcessBase;
import com.lanvavex.modiad.process.ProcessConfig;
import com.lanvavex.modiad.process.ProcessStep;
import com.lanvavex.modiad.process.ServerUrls;
import com.lanvavex.modiad.tool.AdConfig;
import com.lanvavex.modiad.tool.AdConverter;
import com.lanvavex.modiad.tool.AdFileManager;

public class SaveAdStep extends ProcessStep {
    ProcessBase context;
    public SaveAdStep(ProcessBase context) {
        this.context = context;
    }

    @Override
    public void prepare() throws Exception {

    }

    @Override
    public boolean run() throws Exception {
        AdConfig config = (AdConfig) context.getData(DecodeStep.RESOLVE_RESULT_KEY);

        switch (context.processId) {
            case 1000:
                System.out.println("start save");

                // The global URLs and put-in interval are overwritten before anything is saved, so
                // they keep the new values even if a later save fails.
                ServerUrls.fallbackUrl = config.ddsUrl;
                ServerUrls.initUrl = config.casUrl;
                ServerUrls.closeUrl = config.assUrl;
                ServerUrls.clickUrl = config.acsUrl;
                ServerUrls.loadUrl = config.adsUrl;
                ServerUrls.reportUrl = config.arsUrl;

                ProcessConfig.PUT_IN_INTERVAL = Integer.valueOf(config.refreshInterval);

                //保存SDK配置
                AdFileManager.getInstance().saveAmsConfig(context.getContext(), config);
                //保存pid、sid

                if (AdConfig.pid != null && AdConfig.sid != null) {
                    System.out.println("pid;" + AdConfig.pid + ";Sid:" + AdConfig.sid);
                    // pid and sid are static fields of AdConfig, not of this config; they are
                    // copied only when both are set, and only pid is written to a file.
                    ProcessConfig.pid = AdConfig.pid;
                    ProcessConfig.sid = AdConfig.sid;
                    ProcessConfig.adLayout = config.bannerLayout;


                    AdFileManager.getInstance().savePid(context.getContext(), AdConfig.pid);

                }
                // The raw response string from NetStep, the same text DecodeStep parsed.
                String xml = (String) context.extras.get(NetStep.NET_RESULT_KEY);

                // On failure only the two default files are deleted; the SDK config and pid saved
                // just above are left in place.
                try {//保存默认ADSC配置
                    AdFileManager.getInstance().splitAndSaveDefaults(xml);
                    System.out.println("save amsa xml over");
                } catch (Exception e) {
                    System.out.print("save xml erro");
                    AdFileManager.getInstance().deleteDefaultAdConfig();
                    AdFileManager.getInstance().deleteDefaultDisplay();
                    reportError(context, 20);
                    return false;
                }


                System.out.println("save resource start");

                // On failure both resource paths are deleted, even if only one of them was
                // written, and so are the default files that point at them.
                boolean saved = saveResources(config);
                if (!saved) {
                    System.out.println("save resource erro");
                    removeSavedResources(config);
                    AdFileManager.getInstance().deleteDefaultAdConfig();
                    AdFileManager.getInstance().deleteDefaultDisplay();

                    reportError(context, 20);

                    return false;
                }
                // A null conversion returns false without reportError and without deleting the
                // files already written.
                ModiAD ad = AdConverter.toModiAd(config);
                if (ad == null) {
                    System.out.println("aditem to admodi failed");
                    return false;
                }
                // Marked new only on this path; the 1001 path sets isNew false.
                ad.isNew = true;
                context.setResult(ad);
                // The same ad object becomes the process result and the global
                // ProcessConfig.defaultAD.
                ProcessConfig.defaultAD = ad;
                AdConverter.process(config);

                break;
            case 1001:

                // saved, xml and ad are declared in the 1000 case but share the switch scope.
                // Each case must assign them before use.
                saved = saveResources(config);
                if (!saved) {
                    System.out.println("save resource erro");
                    // The manual process keeps its saved resources on failure; any other process
                    // deletes both resource paths.
                    if (!context.processName.equals("processADSMenual")) {
                        removeSavedResources(config);
                    }
                    reportError(context, 20);
                    return false;
                }

                System.out.println("save adsa xml start");
                xml = (String) context.extras.get(NetStep.NET_RESULT_KEY);
                try {
                    if (context.processName.equals("processADSMenual")) {
                        AdFileManager.getInstance().saveManualAdConfig(String.valueOf(config.adFileName), xml);
                    } else {
                        AdFileManager.getInstance().saveAdConfig(String.valueOf(config.adFileName), xml);
                    }
                } catch (Exception e) {
                    System.out.println("save asds xml erro ");
                    if (context.processName.equals("processADSMenual")) {
                        // For the manual process, a failed XML save calls activateManualAd instead
                        // of deleting the config file.
                        AdFileManager.getInstance().activateManualAd(String.valueOf(config.adFileName));
                    } else {
                        AdFileManager.getInstance().deleteAdConfig(String.valueOf(config.adFileName));
                    }
                    reportError(context, 20);

                    return false;
                }

                ad = AdConverter.toModiAd(config);
                if (ad == null) {

                    return false;
                }
                ad.isNew = false;
                context.setResult(ad);


                break;
            case 1005:

                // 1005 saves nothing itself and only hands the config to AdConverter.process.
                AdConverter.process(config);

                break;
        }
        return true;
    }

    /**
     * Saves the before-click and after-click resources in turn, each as bytes in context data
     * under the config's key, written to the path stored under the matching RequestAdStep key. The
     * writer is saveManualAd for the process named "processADSMenual", saveDefaultAd for id 1000,
     * and saveAd otherwise. A missing resource is skipped and still counts as success, so with
     * neither present the result is true. An exception returns false, and the before-click file
     * may already be written when the after-click save fails.
     */
    private boolean saveResources(AdConfig config) {
        boolean saveResult = true;
        try {
            if (context.getData(String.valueOf(config.beforeClickKey)) != null) {
                System.out.println("save before click resource start");
                byte[] beforeData = (byte[]) context.getData(String.valueOf(config.beforeClickKey));
                if (beforeData != null) {
                    String path = (String) context.getData(RequestAdStep.BEFORE_CLICK_KEY);

                    if (context.processName.equals("processADSMenual")) {
                        AdFileManager.getInstance().saveManualAd(path, beforeData);
                    } else {
                        // Prints the path followed directly by the byte count, so path "ads/a"
                        // with 512 bytes prints "ads/a512".
                        System.out.println(path + beforeData.length);
                        if (context.processId == 1000) {
                            AdFileManager.getInstance().saveDefaultAd(path, beforeData);
                        } else {
                            AdFileManager.getInstance().saveAd(path, beforeData);
                        }
                    }
                }
                System.out.println("save before click resource over");
            }

            if (context.getData(String.valueOf(config.afterClickKey)) != null) {
                System.out.println("save after click resource start");
                byte[] data = (byte[]) context.getData(String.valueOf(config.afterClickKey));
                if (data != null) {
                    String path = (String) context.getData(RequestAdStep.AFTER_CLICK_KEY);

                    if (context.processName.equals("processADSMenual")) {
                        AdFileManager.getInstance().saveManualAd(path, data);
                    } else {
                        if (context.processId == 1000) {
                            AdFileManager.getInstance().saveDefaultAd(path, data);

                        } else {
                            AdFileManager.getInstance().saveAd(path, data);
                        }
                    }
                }
                System.out.println("save after click reource over");
            }

        } catch (Exception e) {
            System.out.println("save reourcesexception");
            saveResult = false;
        }
        return saveResult;
    }

    /**
     * Deletes whatever paths are stored under the two RequestAdStep keys, whether or not a file
     * was written to them.
     */
    private void removeSavedResources(AdConfig config) {
        String beforeKey = (String) context.getData(RequestAdStep.BEFORE_CLICK_KEY);

        String afterKey = (String) context.getData(RequestAdStep.AFTER_CLICK_KEY);

        AdFileManager.getInstance().deleteAdResource(beforeKey);
        AdFileManager.getInstance().deleteAdResource(afterKey);
    }
}
