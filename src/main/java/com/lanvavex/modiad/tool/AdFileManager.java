/*
 * Stores ad data on the device: ad configuration text and ad resource bytes go in files under the
 * app's files directory, split into regular, manual and default sets, and a PID and service config
 * values go in SharedPreferences. Every file access goes through resolveFile, which keeps names
 * inside their target directory, and through readFile and writeFile, which move whole byte arrays.
 * The static baseDir must be set by initDirectories, called directly or through getInstance,
 * before any method that builds a path runs. Regular ad configs are tracked in a bounded queue,
 * and saving a new one past the limit evicts the oldest config along with the resource files it
 * names. The static manualAdMode flag tells applyConfig which resource directory to clean, so each
 * caller sets it just before the call.
 */
package com.lanvavex.modiad.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanvavex.modiview.ModiViewManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.util.ByteArrayBuffer;

/**
 * All members are static; the singleton instance exists only to run initDirectories once through
 * the shared application context.
 */
public class AdFileManager {

  /**
   * Paths are relative to baseDir and end in a slash so a file name can be appended directly.
   * deleteFile takes these relative forms, while the other file helpers expect baseDir already
   * prepended.
   */
  private static final String rootDirName = "/modiad";
  private static final String adConfigDirPath = "/modiad/modiADConfig/";
  private static final String adResourceDirPath = "/modiad/modiADresource/";
  private static final String amsConfigDirPath = "/modiad/amsconfig/";
  private static final String manualAdConfigDirPath = "/modiad/manualModiADConfig/";
  private static final String manualAdResourceDirPath = "/modiad/manualModiADresource/";
  private static final String defaultAdConfigDirPath = "/modiad/modiDefaultADConfig/";
  private static final String defaultAdResourceDirPath = "/modiad/modiDefaultADresource/";
  private static final String defaultDisplayDirPath = "/modiad/modiDefaultDispaly/";

  private static final String charsetName = "utf-8";
  /**
   * Fixed file names: the default ad config and the default display each live as one file in their
   * own directory, replaced on every save.
   */
  private static final String defaultAdFileName = "defaultAD";
  private static final String defaultDisplayFileName = "defaultADdisplay";

  /**
   * One preferences file holds only the PID key; the other holds one entry per adConfigKeys name.
   */
  private static final String pidPrefsName = "SharedPreferencesPID";
  private static final String amsPrefsName = "SharedPreferencesPIDAMS";

  /**
   * Absolute path of the app's internal files directory. It is null until initDirectories runs,
   * and every path-building method depends on it.
   */
  private static String baseDir;
  private static AdFileManager instance;

  // the cache
  private static Queue<String> fileNameQueue;
  /**
   * Upper bound on tracked regular ad configs; cacheAdFile evicts the oldest when a ninth distinct
   * id arrives.
   */
  private static int maxCacheSize = 8;

  /**
   * Read by applyConfig: true cleans the manual resource directory, false the regular one.
   * activateManualAd sets it true and cacheAdFile sets it false right before calling applyConfig,
   * so that set-then-apply order must be kept.
   */
  private static boolean manualAdMode = true;

  private AdFileManager() {
    // Requires ModiViewManage.applicationContext to be set before the first getInstance call.
    initDirectories(ModiViewManage.applicationContext);
  }

  /**
   * Creates the instance on the first call only; later calls return it without repeating the
   * directory setup.
   */
  public static AdFileManager getInstance() {
    if (instance == null) {
      instance = new AdFileManager();
    }
    return instance;
  }

  public static void initDirectories(Context context) {
    baseDir = context.getFilesDir().getPath();
    File baseDirFile = new File(baseDir + rootDirName);
    // The root is created with mkdir and the subdirectories with mkdirs. Existing directories and
    // their contents are left untouched.
    if (!baseDirFile.exists()) {
      baseDirFile.mkdir();
    }

    File adConfigDir = new File(baseDir + adConfigDirPath);
    if (!adConfigDir.exists()) {
      adConfigDir.mkdirs();
    }

    File adResourceDir = new File(baseDir + adResourceDirPath);
    if (!adResourceDir.exists()) {
      adResourceDir.mkdirs();
    }

    File manualAdConfigDir = new File(baseDir + manualAdConfigDirPath);
    if (!manualAdConfigDir.exists()) {
      manualAdConfigDir.mkdirs();
    }

    File manualAdResourceDir = new File(baseDir + manualAdResourceDirPath);
    if (!manualAdResourceDir.exists()) {
      manualAdResourceDir.mkdirs();
    }

    File defaultAdConfigDir = new File(baseDir + defaultAdConfigDirPath);
    if (!defaultAdConfigDir.exists()) {
      defaultAdConfigDir.mkdirs();
    }

    File defaultAdResourceDir = new File(baseDir + defaultAdResourceDirPath);
    if (!defaultAdResourceDir.exists()) {
      defaultAdResourceDir.mkdirs();
    }

    File defaultDisplayDir = new File(baseDir + defaultDisplayDirPath);
    if (!defaultDisplayDir.exists()) {
      defaultDisplayDir.mkdirs();
    }
  }

  /**
   * commit writes synchronously and replaces any earlier PID.
   */
  public static void savePid(Context context, String pid) {
    SharedPreferences prefs = context.getSharedPreferences(
        pidPrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("PID", pid);
    editor.commit();
  }

  public static String loadPid(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(
        pidPrefsName, Context.MODE_PRIVATE);
    return prefs.getString("PID", null);
  }

  /**
   * The key order must match the values array in toConfigMap, because the two are paired by index.
   */
  public static String[] adConfigKeys = {"auth", "refreshInterval", "adsUrl",
      "assUrl", "acsUrl", "casUrl", "ddsUrl"};

  /**
   * Pairs keys and fields by position, e.g. index 1 maps refreshInterval to
   * config.refreshInterval. auth goes through String.valueOf and is never null; the other fields
   * are copied as they are and may be null.
   */
  public static HashMap<String, String> toConfigMap(AdConfig config) {
    HashMap<String, String> configMap = new HashMap<String, String>();
    String[] values = {String.valueOf(config.auth), config.refreshInterval,
        config.adsUrl, config.assUrl, config.acsUrl, config.casUrl,
        config.ddsUrl};

    for (int i = 0; i < adConfigKeys.length; i++) {
      configMap.put(adConfigKeys[i], values[i]);
    }
    return configMap;
  }

  /**
   * Per the SharedPreferences contract, putting a null value removes that key, so a null field
   * clears any value stored earlier.
   */
  public static void saveAmsConfig(Context context, AdConfig config) {
    HashMap<String, String> configMap = toConfigMap(config);
    if (configMap != null) {
      SharedPreferences prefs = context.getSharedPreferences(
          amsPrefsName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      for (int i = 0; i < adConfigKeys.length; i++) {
        if (true == configMap.containsKey(adConfigKeys[i])) {
          editor.putString(adConfigKeys[i],
              configMap.get(adConfigKeys[i]));
        }
      }
      editor.commit();
    }
  }

  /**
   * Returns null when no key is stored. Otherwise the map holds only the keys that have values,
   * e.g. just auth and adsUrl if only those exist.
   */
  public static HashMap<String, String> loadAmsConfig(Context context) {
    SharedPreferences prefs = context.getSharedPreferences(
        amsPrefsName, Context.MODE_PRIVATE);
    HashMap<String, String> configMap = null;
    for (int i = 0; i < adConfigKeys.length; i++) {
      String value = prefs.getString(adConfigKeys[i], null);
      if (value != null) {
        if (configMap == null) {
          configMap = new HashMap<String, String>();
        }
        configMap.put(adConfigKeys[i], value);
      }
    }
    return configMap;
  }

  /**
   * Canonicalizes both paths, then requires the file path to start with the directory plus a
   * separator. For example, abc under .../modiADConfig/ resolves to .../modiADConfig/abc and
   * passes, while ../x resolves to .../modiad/x and throws IOException.
   */
  private static File resolveFile(String dirPath, String fileName) throws IOException {
    File dir = new File(dirPath).getCanonicalFile();
    File file = new File(dirPath + fileName).getCanonicalFile();
    if (!file.getPath().startsWith(dir.getPath() + File.separator)) {
      throw new IOException("Invalid file name: " + fileName);
    }
    return file;
  }

  /**
   * Creates the file if needed and overwrites its contents; the stream is closed even if write
   * throws. Parent directories are not created here, so dirPath must already exist.
   */
  private static void writeFile(String dirPath, String fileName, byte[] content)
      throws IOException {
    File file = resolveFile(dirPath, fileName);
    if (!file.exists()) {
      file.createNewFile();
    }
    FileOutputStream writer = new FileOutputStream(file);
    try {
      writer.write(content);
    } finally {
      writer.close();
    }
    System.out.println(file.getPath() + "///");
  }

  /**
   * Returns null when the file is absent. Otherwise it returns the full contents, read in
   * 1024-byte chunks into a growing ByteArrayBuffer.
   */
  private static byte[] readFile(String dirPath, String fileName) throws IOException {
    byte[] content = null;
    File file = resolveFile(dirPath, fileName);
    if (file.exists()) {
      InputStream is = new FileInputStream(file);
      ByteArrayBuffer baf = new ByteArrayBuffer(1024);
      byte[] buf = new byte[1024];
      int n;
      try {
        while ((n = is.read(buf)) != -1) {
          baf.append(buf, 0, n);
        }
      } finally {
        is.close();
      }
      content = baf.toByteArray();
    }
    return content;
  }

  /**
   * baseDir is prepended here. A rejected name or a failed delete ends silently.
   */
  private static void deleteFile(String dirPath, String fileName) {
    File file;
    try {
      file = resolveFile(baseDir + dirPath, fileName);
    } catch (IOException e) {
      return;
    }
    if (file.exists()) {
      file.delete();
    }
  }

  /**
   * A name rejected by resolveFile is reported as absent rather than thrown.
   */
  private static boolean fileExists(String dirPath, String fileName) {
    File file;
    try {
      file = resolveFile(dirPath, fileName);
    } catch (IOException e) {
      return false;
    }
    return file.exists();
  }

  public static void saveAdWithExtension(String adId, byte[] content,
                                         String extension) throws IOException {
    String fileName = FileNameUtil.toFileName(adId) + "." + extension;
    writeFile(baseDir + adResourceDirPath, fileName, content);
  }

  /**
   * Ids ending in 3gp go to /sdcard/ with .3gp appended to the converted name. All other ids go to
   * the regular resource directory with no extension. hasAd checks the same two locations with the
   * same naming.
   */
  public static void saveAd(String adId, byte[] content) throws IOException {
    if (adId.endsWith("3gp")) {
      writeFile("/sdcard/", FileNameUtil.toFileName(adId) + ".3gp", content);
    } else {
      String fileName = FileNameUtil.toFileName(adId);
      writeFile(baseDir + adResourceDirPath, fileName, content);
    }
  }

  public static boolean hasAd(String adId) {
    if (adId.endsWith("3gp")) {
      return fileExists("/sdcard/", FileNameUtil.toFileName(adId) + ".3gp");
    } else {
      String fileName = FileNameUtil.toFileName(adId);
      return fileExists(baseDir + adResourceDirPath, fileName);
    }
  }

  /**
   * Uses adId as the file name as given, without FileNameUtil conversion, and returns null if that
   * file is missing.
   */
  public static byte[] loadAd(String adId) throws IOException {
    return readFile(baseDir + adResourceDirPath, adId);
  }

  public static File adConfigDir() {
    return new File(baseDir + adConfigDirPath);
  }

  /**
   * Decodes the stored bytes as UTF-8; returns null if no file exists for adId.
   */
  public static String loadAdConfig(String adId) throws Exception {
    String config = null;
    byte[] content = readFile(baseDir + adConfigDirPath, adId);
    if (content != null) {
      config = new String(content, charsetName);
    }
    return config;
  }

  /**
   * Registers adId in the bounded cache before writing, which may first evict the oldest config
   * and its resources. An exception during eviction stops the save.
   */
  public static void saveAdConfig(String adId, String content) throws Exception {
    cacheAdFile(adId);
    byte[] contentBytes = content.getBytes(charsetName);
    writeFile(baseDir + adConfigDirPath, adId, contentBytes);
  }

  public static void saveManualAdConfig(String adId, String content)
      throws IOException {
    byte[] contentBytes = content.getBytes(charsetName);
    writeFile(baseDir + manualAdConfigDirPath, adId, contentBytes);
  }

  public static void deleteAdConfig(String adId) {
    deleteFile(adConfigDirPath, adId);
  }

  /**
   * The manual config must be loaded before its file is deleted. manualAdMode is set first so that
   * applyConfig removes files from the manual resource directory.
   */
  public static void activateManualAd(String adId) throws Exception {
    String config = loadManualAdConfig(adId);
    manualAdMode = true;
    applyConfig(config);
    deleteFile(manualAdConfigDirPath, adId);
  }

  /**
   * Parses the config with ResponseDispatcher.dispatch using code 1001, then deletes the resources
   * it references. The main resource depends on adType: 1 uses bannerImgUrl, 2 adLogoUrl, 5
   * bigImageUrl and 6 videoUrl.
   */
  private static void applyConfig(String config) throws Exception {
    AdConfig adConfig = ResponseDispatcher.dispatch(1001, config);

    String oldResourceId = null;
    int adType = adConfig.adType;
    if (adType == 1) {
      oldResourceId = adConfig.bannerImgUrl;
    } else if (adType == 2) {
      oldResourceId = adConfig.adLogoUrl;
    } else if (adType == 5) {
      oldResourceId = adConfig.bigImageUrl;
    } else if (adType == 6) {
      oldResourceId = adConfig.videoUrl;
    }
    if (!manualAdMode) {
      deleteAdResource(oldResourceId);
    } else {
      deleteManualAdResource(oldResourceId);
    }

    // oldResourceId is reused. When clickTypeId is neither 101 nor 105 it still holds the first
    // id, and deleteFile skips the already removed file.
    if (adConfig.clickTypeId == 101) {
      oldResourceId = adConfig.adTargetUrl;
    } else if (adConfig.clickTypeId == 105) {
      oldResourceId = adConfig.adTargetUrl;
    }
    if (!manualAdMode) {
      deleteAdResource(oldResourceId);
    } else {
      deleteManualAdResource(oldResourceId);
    }
  }

  public static String loadManualAdConfig(String adId) throws Exception {
    String config = null;
    byte[] content = readFile(baseDir + manualAdConfigDirPath, adId);
    if (content != null) {
      config = new String(content, charsetName);
    }
    return config;
  }

  /**
   * Same naming as hasAd, but ids not ending in 3gp are looked up in the manual resource
   * directory.
   */
  public static boolean hasManualAd(String adId) {
    if (adId.endsWith("3gp")) {
      return fileExists("/sdcard/", FileNameUtil.toFileName(adId) + ".3gp");
    } else {
      String fileName = FileNameUtil.toFileName(adId);
      return fileExists(baseDir + manualAdResourceDirPath, fileName);
    }
  }

  public static byte[] loadManualAd(String adId) throws IOException {
    return readFile(baseDir + manualAdResourceDirPath, adId);
  }

  /**
   * Mirrors saveAd using the manual resource directory; the printed name is the converted file
   * name that was written.
   */
  public static void saveManualAd(String adId, byte[] content)
      throws IOException {
    String fileName = null;
    if (adId.endsWith("3gp")) {
      fileName = FileNameUtil.toFileName(adId) + ".3gp";
      writeFile("/sdcard/", fileName, content);
    } else {
      fileName = FileNameUtil.toFileName(adId);
      writeFile(baseDir + manualAdResourceDirPath, fileName, content);
    }

    System.out.println(fileName);
  }

  /**
   * Same two-location lookup as hasAd, against the default resource directory.
   */
  public static boolean hasDefaultAd(String adId) {
    boolean hasDefaultAd = false;
    if (adId.endsWith("3gp")) {
      hasDefaultAd = fileExists("/sdcard/", FileNameUtil.toFileName(adId) + ".3gp");
    } else {
      String fileName = FileNameUtil.toFileName(adId);
      hasDefaultAd = fileExists(baseDir + defaultAdResourceDirPath, fileName);
    }
    return hasDefaultAd;
  }

  public static void saveDefaultAd(String adId, byte[] content)
      throws IOException {
    if (adId.endsWith("3gp")) {
      writeFile("/sdcard/", FileNameUtil.toFileName(adId) + ".3gp", content);
    } else {
      String fileName = FileNameUtil.toFileName(adId);
      writeFile(baseDir + defaultAdResourceDirPath, fileName, content);
    }
  }

  public static byte[] loadDefaultAd(String adId) throws IOException {
    return readFile(baseDir + defaultAdResourceDirPath, adId);
  }

  /**
   * Converts adId with FileNameUtil.toFileName so it matches the names that saveAd writes.
   */
  public static void deleteAdResource(String adId) {
    deleteFile(adResourceDirPath, FileNameUtil.toFileName(adId));
  }

  private static void deleteManualAdResource(String adId) {
    deleteFile(manualAdResourceDirPath, FileNameUtil.toFileName(adId));
  }

  /**
   * Reads the single defaultAD file written by splitAndSaveDefaults; returns null until one has
   * been saved.
   */
  public static String loadDefaultAdConfig() throws IOException {
    String content = null;
    byte[] contentBytes = readFile(baseDir + defaultAdConfigDirPath,
        defaultAdFileName);
    if (contentBytes != null) {
      content = new String(contentBytes, charsetName);
    }
    return content;
  }

  private static void saveDefaultAdConfig(String defaultAd) throws IOException {
    byte[] contentBytes = defaultAd.getBytes(charsetName);
    writeFile(baseDir + defaultAdConfigDirPath, defaultAdFileName, contentBytes);
  }

  public static void deleteDefaultAdConfig() {
    deleteFile(defaultAdConfigDirPath, defaultAdFileName);
  }

  public static String loadDefaultDisplayConfig() throws IOException {
    String content = null;
    byte[] contentBytes = readFile(baseDir + defaultDisplayDirPath,
        defaultDisplayFileName);
    if (contentBytes != null) {
      content = new String(contentBytes, charsetName);
    }
    return content;
  }

  /**
   * getBytes() uses the platform default charset, which on Android is UTF-8 and so matches the
   * decode in loadDefaultDisplayConfig.
   */
  private static void saveDefaultDisplay(String defaultDisplay) throws IOException {
    byte[] content = defaultDisplay.getBytes();
    writeFile(baseDir + defaultDisplayDirPath, defaultDisplayFileName, content);
  }

  public static void deleteDefaultDisplay() {
    deleteFile(defaultDisplayDirPath, defaultDisplayFileName);
  }

  /**
   * Keeps fileNameQueue as a FIFO of regular config ids; a repeat never moves, so order reflects
   * first insertion. At the limit a new id evicts the head: its config is loaded, its regular
   * resources are removed, its file is deleted, and the new id is appended. For example, with a to
   * h queued, caching i leaves b to i.
   */
  private static void cacheAdFile(String adId) throws Exception {
    Queue<String> fileNameQueue = cachedFileQueue();
    if (fileNameQueue.size() < maxCacheSize) {
      if (!fileNameQueue.contains(adId)) {
        fileNameQueue.add(adId);
      }
    } else if (!fileNameQueue.contains(adId)) {
      // evict the oldest cached ad together with its resources
      Log.e("MODI", "清除缓存");
      String oldestFileName = fileNameQueue.poll();
      if (oldestFileName != null) {
        String config = loadAdConfig(oldestFileName);
        manualAdMode = false;
        applyConfig(config);
        deleteAdConfig(oldestFileName);
        fileNameQueue.add(adId);
      }
    }
  }

  /**
   * Built once per process from the regular config directory, so configs saved in earlier runs
   * count toward the limit. listFiles gives no defined order, so the order of these seeded entries
   * is arbitrary.
   */
  private static Queue<String> cachedFileQueue() {
    if (fileNameQueue == null) {
      fileNameQueue = new LinkedList<String>();
      File adconfigDir = adConfigDir();
      File[] filelist = adconfigDir.listFiles();
      for (int i = 0; i < filelist.length; i++) {
        String fileName = filelist[i].getName();
        fileNameQueue.add(fileName);
      }
    }
    return fileNameQueue;
  }

  /**
   * Splits one XML text into two documents that share its prefix up to and including <root>. For
   * example, <?xml?><root><defaultDisplay v='1'>D</defaultDisplay><defaultAD>A</defaultAD></root>
   * gives a display file of <?xml?><root><defaultDisplay v='1'>D</defaultDisplay>, a newline and
   * </root>. If a marker is missing, indexOf returns -1 and substring throws before the later
   * saves run.
   */
  public static void splitAndSaveDefaults(String defaults) throws IOException {

    String headerXml = defaults.substring(0, defaults.indexOf("<root>")) + "<root>";

    // The opening tag is matched without its closing bracket so it may carry attributes. The slice
    // stops before the closing tag, which is appended back.
    String defaultDisplayXml =
        defaults.substring(defaults.indexOf("<defaultDisplay"), defaults.indexOf("</defaultDisplay>"));
    String defaultDisplay = headerXml + defaultDisplayXml + "</defaultDisplay>\n</root>";
    saveDefaultDisplay(defaultDisplay);

    Log.i("MODI", "modi");
    String defaultAdXml =
        defaults.substring(defaults.indexOf("<defaultAD>"), defaults.indexOf("</defaultAD>"));
    String defaultAd = headerXml + defaultAdXml + "</defaultAD>\n</root>";
    saveDefaultAdConfig(defaultAd);
    Log.i("MODI", "modi");
  }

}
