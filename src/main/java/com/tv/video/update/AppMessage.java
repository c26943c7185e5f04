package com.tv.video.update;

import lombok.Data;

/**
 * The newest app version as the server describes it.
 */
@Data
public class AppMessage {
    private int versionCode;
    private String updateMessage;
    private String downLoadUrl;
}
