/*
 * A DataStore serializer for AppFeatureConfig that parses the protobuf stream on read and writes
 * the message's bytes on write. The default instance serves as the value when nothing is stored.
 */
package app.core.datastore.config.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.core.datastore.config.proto.AppFeatureConfig
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object AppFeatureConfigSerializer : Serializer<AppFeatureConfig> {
    override val defaultValue: AppFeatureConfig = AppFeatureConfig.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): AppFeatureConfig = try {
        AppFeatureConfig.parseFrom(input)
    } catch (e: InvalidProtocolBufferException) {
        // Wrapping the parse failure in CorruptionException hands the error to DataStore's
        // corruption handling rather than surfacing a raw protobuf error.
        throw CorruptionException("Cannot read proto.", e)
    }

    override suspend fun writeTo(t: AppFeatureConfig, output: OutputStream) = t.writeTo(output)
}
