package app.core.datastore.config.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's feature config as stored in the "appFeatureConfig" DataStore (protobuf-lite, proto3):
 * string latest_published_version = 1; int32 image_select_limit_count = 2.
 */
public final class AppFeatureConfig extends
        GeneratedMessageLite<AppFeatureConfig, AppFeatureConfig.Builder> implements
        MessageLiteOrBuilder {
    private AppFeatureConfig() {}

    public static final int LATESTPUBLISHEDVERSION_FIELD_NUMBER = 1;
    private String latestPublishedVersion_ = "";

    public String getLatestPublishedVersion() {
        return latestPublishedVersion_;
    }

    private void setLatestPublishedVersion(String value) {
        value.getClass();
        latestPublishedVersion_ = value;
    }

    public static final int IMAGESELECTLIMITCOUNT_FIELD_NUMBER = 2;
    private int imageSelectLimitCount_;

    public int getImageSelectLimitCount() {
        return imageSelectLimitCount_;
    }

    private void setImageSelectLimitCount(int value) {
        imageSelectLimitCount_ = value;
    }

    public static AppFeatureConfig parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppFeatureConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<AppFeatureConfig, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getLatestPublishedVersion() {
            return instance.getLatestPublishedVersion();
        }

        public Builder setLatestPublishedVersion(String value) {
            copyOnWrite();
            instance.setLatestPublishedVersion(value);
            return this;
        }

        public int getImageSelectLimitCount() {
            return instance.getImageSelectLimitCount();
        }

        public Builder setImageSelectLimitCount(int value) {
            copyOnWrite();
            instance.setImageSelectLimitCount(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AppFeatureConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {"latestPublishedVersion_", "imageSelectLimitCount_"};
                String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<AppFeatureConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (AppFeatureConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<AppFeatureConfig>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    private static final AppFeatureConfig DEFAULT_INSTANCE;

    static {
        AppFeatureConfig defaultInstance = new AppFeatureConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AppFeatureConfig.class, defaultInstance);
    }

    public static AppFeatureConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AppFeatureConfig> PARSER;
}
