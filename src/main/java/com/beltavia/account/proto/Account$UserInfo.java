package com.beltavia.account.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 *用户信息
 * </pre>
 */
public final class Account$UserInfo extends
        GeneratedMessageLite<Account$UserInfo, Account$UserInfo.Builder> implements
        MessageLiteOrBuilder {
    private Account$UserInfo() {}

    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    /**
     * <pre>
     *用户id
     * </pre>
     */
    public int getId() {
        return id_;
    }
    /**
     * <pre>
     *用户id
     * </pre>
     */
      public final void setId(int value) {

        id_ = value;
        }
    /**
     * <pre>
     *用户id
     * </pre>
     */
    private void clearId() {

        id_ = 0;
        }

    public static final int NICKNAME_FIELD_NUMBER = 2;
    private String nickname_ = "";
    /**
     * <pre>
     *昵称
     * </pre>
     */
    public boolean hasNickname() {
        return (bitField0_ & 0x00000001) != 0;
    }
    /**
     * <pre>
     *昵称
     * </pre>
     */
    public String getNickname() {
        return nickname_;
    }
    /**
     * <pre>
     *昵称
     * </pre>
     */
    public ByteString
    getNicknameBytes() {
        return ByteString.copyFromUtf8(nickname_);
    }
    /**
     * <pre>
     *昵称
     * </pre>
     */
    public final void setNickname(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        nickname_ = value;
    }
    /**
     * <pre>
     *昵称
     * </pre>
     */
    private void setNicknameBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        nickname_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     *昵称
     * </pre>
     */
    private void clearNickname() {
        bitField0_ = (bitField0_ & ~0x00000001);
        nickname_ = getDefaultInstance().getNickname();
    }

    public static final int AVATAR_FIELD_NUMBER = 3;
    private String avatar_ = "";
    /**
     * <pre>
     *头像
     * </pre>
     */
    public boolean hasAvatar() {
        return (bitField0_ & 0x00000002) != 0;
    }
    /**
     * <pre>
     *头像
     * </pre>
     */
    public String getAvatar() {
        return avatar_;
    }
    /**
     * <pre>
     *头像
     * </pre>
     */
    public ByteString
    getAvatarBytes() {
        return ByteString.copyFromUtf8(avatar_);
    }
    /**
     * <pre>
     *头像
     * </pre>
     */
    public final void setAvatar(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        avatar_ = value;
    }
    /**
     * <pre>
     *头像
     * </pre>
     */
    private void setAvatarBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        avatar_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }
    /**
     * <pre>
     *头像
     * </pre>
     */
    private void clearAvatar() {
        bitField0_ = (bitField0_ & ~0x00000002);
        avatar_ = getDefaultInstance().getAvatar();
    }

    public static final int TASKSTATUS_FIELD_NUMBER = 4;
    private int taskStatus_;
    public boolean hasTaskStatus() {
        return (bitField0_ & 0x00000004) != 0;
    }
    public int getTaskStatusValue() {
        return taskStatus_;
    }
    public TaskStatus getTaskStatus() {
        TaskStatus result = TaskStatus.forNumber(taskStatus_);
        return result == null ? TaskStatus.UNRECOGNIZED : result;
    }
    public final void setTaskStatus(TaskStatus value) {
        taskStatus_ = value.getNumber();
        bitField0_ |= 0x00000004;
    }
    private void setTaskStatusValue(int value) {
        bitField0_ |= 0x00000004;
        taskStatus_ = value;
    }
    private void clearTaskStatus() {
        bitField0_ = (bitField0_ & ~0x00000004);
        taskStatus_ = 0;
    }

    public static final int DAYLIMITCOUNT_FIELD_NUMBER = 5;
    private int dayLimitCount_;
    public boolean hasDayLimitCount() {
        return (bitField0_ & 0x00000008) != 0;
    }
    public int getDayLimitCount() {
        return dayLimitCount_;
    }
      public final void setDayLimitCount(int value) {
        bitField0_ |= 0x00000008;
        dayLimitCount_ = value;
        }
    private void clearDayLimitCount() {
        bitField0_ = (bitField0_ & ~0x00000008);
        dayLimitCount_ = 0;
    }

    public static final int COINCOUNT_FIELD_NUMBER = 6;
    private int coinCount_;
    public boolean hasCoinCount() {
        return (bitField0_ & 0x00000010) != 0;
    }
    public int getCoinCount() {
        return coinCount_;
    }
      public final void setCoinCount(int value) {
        bitField0_ |= 0x00000010;
        coinCount_ = value;
        }
    private void clearCoinCount() {
        bitField0_ = (bitField0_ & ~0x00000010);
        coinCount_ = 0;
    }

    public static final int VALIDPLANID_FIELD_NUMBER = 7;
    private int validPlanId_;
    /**
     * <pre>
     *当前有效计划id
     * </pre>
     */
    public boolean hasValidPlanId() {
        return (bitField0_ & 0x00000020) != 0;
    }
    /**
     * <pre>
     *当前有效计划id
     * </pre>
     */
    public int getValidPlanId() {
        return validPlanId_;
    }
    /**
     * <pre>
     *当前有效计划id
     * </pre>
     */
      public final void setValidPlanId(int value) {
        bitField0_ |= 0x00000020;
        validPlanId_ = value;
        }
    /**
     * <pre>
     *当前有效计划id
     * </pre>
     */
    private void clearValidPlanId() {
        bitField0_ = (bitField0_ & ~0x00000020);
        validPlanId_ = 0;
    }


    public static Account$UserInfo parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Account$UserInfo parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Account$UserInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Account$UserInfo parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Account$UserInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Account$UserInfo parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Account$UserInfo parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Account$UserInfo parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Account$UserInfo parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Account$UserInfo parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Account$UserInfo parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Account$UserInfo parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
    public static Builder newBuilder(Account$UserInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     *用户信息
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Account$UserInfo, Builder> implements
            MessageLiteOrBuilder {
        // Construct using com.beltavia.account.proto.Account$UserInfo.newBuilder()
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Account$UserInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "id_",
                        "nickname_",
                        "avatar_",
                        "taskStatus_",
                        "dayLimitCount_",
                        "coinCount_",
                        "validPlanId_",
                };
                String info =
                        "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0004\u0002"
                                +
                                "\u1208\u0000\u0003\u1208\u0001\u0004\u100c\u0002\u0005\u1004\u0003\u0006\u1004"
                                + "\u0004\u0007\u1004\u0005";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Account$UserInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (Account$UserInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<Account$UserInfo>(
                                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Account$UserInfo DEFAULT_INSTANCE;
    static {
        Account$UserInfo defaultInstance = new Account$UserInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Account$UserInfo.class, defaultInstance);
    }

    public static Account$UserInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Account$UserInfo> PARSER;

    /**
     * <pre>
     *用户日任务状态
     * </pre>
     */
    public enum TaskStatus
            implements Internal.EnumLite {
        /**
         * <code>CannotCreateForever = 0;</code>
         */
        CannotCreateForever(0),
        /**
         * <code>CannotCreateToday = 1;</code>
         */
        CannotCreateToday(1),
        /**
         * <code>CanCreate = 2;</code>
         */
        CanCreate(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>CannotCreateForever = 0;</code>
         */
        public static final int CannotCreateForever_VALUE = 0;
        /**
         * <code>CannotCreateToday = 1;</code>
         */
        public static final int CannotCreateToday_VALUE = 1;
        /**
         * <code>CanCreate = 2;</code>
         */
        public static final int CanCreate_VALUE = 2;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static TaskStatus valueOf(int value) {
            return forNumber(value);
        }

        public static TaskStatus forNumber(int value) {
            switch (value) {
                case 0: return CannotCreateForever;
                case 1: return CannotCreateToday;
                case 2: return CanCreate;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<TaskStatus>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
                TaskStatus> internalValueMap =
                new Internal.EnumLiteMap<TaskStatus>() {
                    @Override
                    public TaskStatus findValueByNumber(int number) {
                        return TaskStatus.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier internalGetVerifier() {
            return TaskStatusVerifier.INSTANCE;
        }

        public static final class TaskStatusVerifier implements
                Internal.EnumVerifier {
            public static final Internal.EnumVerifier
                    INSTANCE = new TaskStatusVerifier();
            @Override
            public boolean isInRange(int number) {
                return TaskStatus.forNumber(number) != null;
            }
        }

        private final int value;

        private TaskStatus(int value) {
            this.value = value;
        }
    }

}
