package com.beltavia.account

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.broadcast.LocalBroadcaster
import app.host.AppFeatures
import app.host.CreationLimit
import com.beltavia.account.models.UserInterestInfo
import com.beltavia.account.proto.`Account$UserInfo`
import com.beltavia.account.proto.`Account$UserInfo`.TaskStatus
import com.beltavia.account.repo.ProfileRepo
import com.yyinedu.common.network.model.TutorApiException
import framework.base.core.network.cookie.WrappedCookieStore
import kotlinx.coroutines.launch
import lib.network.AuthManager

/**
 * The signed-in user as the app's AppFeatures. The names of AppFeatures do not say what callers read:
 * getUserId() is the avatar, getToken() the nickname, getScore() the coin count, isEnabled() "signed in",
 * isBlocked() "has a trained model", getDailyCount() the valid sale plan id, toggleFeature(false) signs out.
 */
class UserInfoViewModel(private val application: Application) : AndroidViewModel(application), AppFeatures {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: UserInfoViewModel
    }

    private val repo by lazy { ProfileRepo() }
    private val localRepo = UserInfoStoreRepo()
    private val broadcaster = LocalBroadcaster(application)

    /** The last interest info from the server: what is not kept in the proto (used times, model state). */
    private var interest: UserInterestInfo? = null

    private val localLoad = viewModelScope.launch { localRepo.load(application) }

    // Common params are ready once the domain is set and the stored user is loaded
    private val domainReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModelScope.launch {
                localLoad.join()
                LocalBroadcaster.sendBroadcastAction("common_params_inited")
            }
        }
    }

    init {
        broadcaster.registerReceiver(UserInfoReceiver(this), arrayOf("common_params_inited"))
        broadcaster.registerReceiver(domainReceiver, arrayOf("domain_set_readied"))
        AuthManager.listener = object : AuthManager.AuthListener {
            override fun onUnauthorized(message: String) {
                runAction { if (isEnabled()) toggleFeature(false) }
            }
        }
    }

    private suspend fun user(): `Account$UserInfo`? {
        localLoad.join()
        return localRepo.read()?.takeIf { it.id > 0 }
    }

    /** Fetches the user's profile and interest and stores them; false when the server could not be read. */
    suspend fun loadUserInfo(): Boolean {
        return try {
            val profile = repo.loadUserProfileInfo()
            val interestInfo = repo.loadUserInterestInfo()
            interest = interestInfo
            localLoad.join()
            localRepo.save(`Account$UserInfo`.newBuilder().build().apply {
                id = profile.userId
                nickname = profile.nickname.orEmpty()
                avatar = profile.avatar.orEmpty()
                taskStatus = interestInfo.taskStatus
                dayLimitCount = interestInfo.dayLimitCount
                coinCount = interestInfo.coinCount
                validPlanId = interestInfo.latestValidUserPlanId
            })
            true
        } catch (e: TutorApiException) {
            false
        }
    }

    /** After sign-in: loads the user, then tells the app. */
    suspend fun onLogin(isNewRegister: Boolean): Boolean {
        if (!loadUserInfo()) return false
        LocalBroadcaster.deliverIntent(Intent("login").putExtra("is_new_register", isNewRegister))
        return true
    }

    override suspend fun isEnabled(): Boolean = user() != null

    override suspend fun isBlocked(): Boolean = interest?.isModelCreated() == true

    override suspend fun updateStatus(status: Int, dailyLimitEnabled: Boolean) {
        loadUserInfo()
    }

    override suspend fun getCreationLimit(): CreationLimit {
        val user = user() ?: return CreationLimit.Unlimited
        return when (user.taskStatus) {
            TaskStatus.CannotCreateToday -> CreationLimit.Limited(user.dayLimitCount)
            TaskStatus.CanCreate -> CreationLimit.Exceeded(user.dayLimitCount, interest?.todayUsedTimes ?: 0)
            else -> CreationLimit.Unlimited
        }
    }

    /** false signs the user out: the session cookie and the stored user are dropped. */
    override suspend fun toggleFeature(enabled: Boolean): Boolean {
        if (enabled) return isEnabled()
        WrappedCookieStore.cookieStore.removeAll()
        interest = null
        localLoad.join()
        localRepo.save(`Account$UserInfo`.getDefaultInstance())
        LocalBroadcaster.sendBroadcastAction("logout")
        return true
    }

    override fun clearCache() {
        interest = null
    }

    override suspend fun isVipUser(): Boolean = interest?.hasGenerateRight == true

    override suspend fun getDailyCount(): Int = user()?.validPlanId ?: 0

    override suspend fun hasPendingUpload(): Boolean = false

    override fun runAction(action: suspend () -> Unit) {
        viewModelScope.launch { action() }
    }

    override suspend fun refresh() {
        loadUserInfo()
    }

    override suspend fun getToken(): String? = user()?.nickname

    override suspend fun getUserId(): String? = user()?.avatar

    override suspend fun getLevel(): Int = user()?.dayLimitCount ?: 0

    override suspend fun getScore(): Int = user()?.coinCount ?: 0
}
