package com.lanvavex.modiview.click;

/**
 * 深度链接：和下载一样，把广告的目标地址交给系统打开
 */
public class DeepLinkClickHandler extends DownloadClickHandler {
}
