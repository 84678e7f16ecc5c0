package lib.network

import com.yyinedu.common.network.model.TutorApiException
import retrofit2.HttpException
import java.util.concurrent.CancellationException

/**
 * A server call as the repos make it: a 401 tells [AuthManager]'s listener, and every failure but
 * cancellation comes out as [TutorApiException].
 */
suspend fun <T> apiCall(request: suspend () -> T): T {
    return try {
        request()
    } catch (e: HttpException) {
        if (e.code() == 401) {
            AuthManager.listener?.onUnauthorized("")
        }
        throw TutorApiException(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw TutorApiException(e)
    }
}
