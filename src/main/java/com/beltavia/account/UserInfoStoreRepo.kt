/*
 * Persists the user proto through a DataStore. The repo gives its base class a name and the store
 * delegate, and UserInfoSerializer turns the file bytes into the proto and back.
 */
package com.beltavia.account

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import app.core.datastore.BaseDataStoreRepo
import com.beltavia.account.proto.`Account$UserInfo`
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/** The signed-in user, kept in the proto DataStore "userInfo"; id 0 means nobody is signed in. */
class UserInfoStoreRepo : BaseDataStoreRepo<`Account$UserInfo`>() {
    override val repoName = "UserInfoRepo"

    override val Context.store: DataStore<`Account$UserInfo`> by dataStore(
        fileName = "userInfo",
        serializer = UserInfoSerializer
    )
}

object UserInfoSerializer : Serializer<`Account$UserInfo`> {
    /**
     * An empty or missing file reads as this default, whose id is 0.
     */
    override val defaultValue: `Account$UserInfo` = `Account$UserInfo`.getDefaultInstance()

    /**
     * Malformed bytes become a CorruptionException. DataStore hands it to a corruption handler if
     * one is set, and otherwise to whoever reads.
     */
    override suspend fun readFrom(input: InputStream): `Account$UserInfo` = try {
        `Account$UserInfo`.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
        throw CorruptionException("Cannot read proto.", e)
    }

    override suspend fun writeTo(t: `Account$UserInfo`, output: OutputStream) = t.writeTo(output)
}
