package com.beltavia.image.oss;

/** One upload credential from the server: the id the image will have and where to put its bytes. */
public class ImageAuth {
    private String imageId;
    private String uploadUrl;
    private String method;
    private long expireTime;

    public String getImageId() {
        return imageId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getMethod() {
        return method;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
