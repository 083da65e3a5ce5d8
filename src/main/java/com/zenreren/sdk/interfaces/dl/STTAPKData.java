/*
 * Read-only details of an app offered for download, passed to
 * STTDownloadConfirmListener.onDownloadConfirm along with the callback that confirms or cancels.
 */
package com.zenreren.sdk.interfaces.dl;

import java.util.List;

public interface STTAPKData {
        public String getAppName();
        public String getAuthorName();
        public long getFileSize();
        public String getIconUrl();
        public String getPrivacyAgreementUrl();
        public List<String> getPermissions();
        public long getPublishTime();
        public String getVersionName();
}
