/*
 * Boots the app once per main process: it resolves the current process name and returns early
 * unless that name equals the package name, so secondary processes skip all setup. In the main
 * process it first fixes the environment flags in AppConfig, then sets up logging, the JVM-wide
 * cookie handler, domain selection, the network service and URL routes, in that order, because
 * later steps read flags the earlier ones set. On API 24 to 28 it swaps the system
 * IActivityManager for a reflective proxy, and it finishes by installing OssDelegate as the upload
 * policy.
 */
package com.beltavia.sixcolor

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.beltavia.environment.Area
import com.beltavia.environment.DomainSet
import com.beltavia.environment.PackageMode
import com.beltavia.sixcolor.home.HomeActivity
import com.beltavia.home.home.HomeFragment
import com.beltavia.sixcolor.profile.ProfileFragment
import com.beltavia.activity.TranslucentReusingActivity
import com.beltavia.profile.avatar.ModifyAvatarFragment
import com.beltavia.profile.nickname.ModifyNicknameFragment
import app.environment.AppEnvironment as AppConfig
import app.environment.DomainManager as DomainHelper
import framework.app.network.service.ModuleInitializer
import framework.app.network.service.ServiceImpl
import framework.app.network.service.cookie.AppCookieStore
import app.router.UrlRouter as Router
import app.context.AppContext
import framework.app.runtime.hook.ActivityManagerHandler
import framework.app.upload.oss.OssHolder
import app.logging.AppLogger as Log
import framework.base.core.log.tree.LogTree
import framework.base.core.network.ServiceHolder
import framework.base.core.network.cookie.WrappedCookieStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.lang.reflect.Proxy
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

open class IHTApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // current process name from /proc/<pid>/cmdline, falling back to ActivityManager
        var processName = try {
            // cmdline holds NUL-separated arguments and no newline, so readLine returns all of it;
            // trimming every char <= ' ' strips the trailing NULs and leaves the process name.
            FileReader(File("/proc/${Process.myPid()}/cmdline")).use { reader ->
                BufferedReader(reader).use { mBufferedReader ->
                    mBufferedReader.readLine().trim { it <= ' ' }
                }
            }
        } catch (e: Exception) {
            Log.tag("ProcessHelper")
            Log.logException(e, "")
            null
        }
        // The ActivityManager fallback runs when the file read failed or produced a blank name; if
        // no entry matches the pid, the name stays empty.
        if (processName.isNullOrBlank()) {
            var name = ""
            try {
                val myPid = Process.myPid()
                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                for (processInfo in activityManager.runningAppProcesses) {
                    if (processInfo.pid == myPid) {
                        name = processInfo.processName
                        break
                    }
                }
            } catch (e: Exception) {
                Log.tag("ProcessHelper")
                Log.logException(e, "")
            }
            processName = name
        }
        // A secondary process such as "pkg:remote" differs from the package name and returns here,
        // so nothing below runs in it.
        if (packageName != processName) return

        AppContext.application = this
        System.currentTimeMillis()

        // Picks the enum entry whose flavor is "online"; if none has that flavor, the mode falls
        // back to INHOUSE.
        AppConfig.packageMode = PackageMode.values().firstOrNull { it.flavor == "online" } ?: PackageMode.INHOUSE
        AppConfig.area = Area.values().firstOrNull { it.flavor == "china" } ?: Area.OVERSEA
        AppConfig.debugEnabled = false
        AppConfig.commitId = "ad7e758f6"

        // logger related initialize
        val isDebugEnabled = AppConfig.debugEnabled
        val isLogShare = AppConfig.packageMode == PackageMode.ONLINE
        Log.isDebug = isLogShare
        Log.application = this
        // Clears any trees planted earlier so a tree is never planted twice; debugEnabled was set
        // to false above, so no tree is planted afterwards.
        Timber.uprootAll()
        if (isDebugEnabled) {
            Timber.plant(LogTree())
        }

        // cookie related initialize
        WrappedCookieStore.cookieStore = WrappedCookieStore(AppCookieStore(this))
        // Uses the wrapped store assigned just above, so HTTP clients that rely on the default
        // CookieHandler share it and accept every cookie.
        CookieHandler.setDefault(CookieManager(WrappedCookieStore.cookieStore, CookiePolicy.ACCEPT_ALL))

        // domain related initialize
        if (AppConfig.packageMode == PackageMode.ONLINE) {
            DomainHelper.domainSet = DomainSet.ONLINE
        } else {
            // TEST is set synchronously so a domain set exists before the background load on the
            // IO dispatcher runs.
            DomainHelper.domainSet = DomainSet.TEST
            GlobalScope.launch(Dispatchers.IO) {
                DomainHelper.loadDomainSet()
            }
        }

        // service related initialize
        ModuleInitializer
        // Referencing the object above triggers its initialization before the service
        // implementation is installed.
        ServiceHolder.service = ServiceImpl()

        // module related initialize
        Router.apply {
            // Each route maps a URL to a fragment class name and a host activity; the profile and
            // nickname routes pass a null host.
            registerRoute("iht://homepage", HomeFragment::class.java.name, HomeActivity::class.java)
            registerRoute("iht://profile", ProfileFragment::class.java.name, null)
            registerRoute("iht://modify/avtar", ModifyAvatarFragment::class.java.name, TranslucentReusingActivity::class.java)
            registerRoute("iht://modify/nickname", ModifyNicknameFragment::class.java.name, null)
        }

        // proxy the IActivityManager singleton on API 24..28
        if (Build.VERSION.SDK_INT in 24..28) {
            Log.tag("IActivityManagerHook")
            Log.info("start Hook ActivityManager")
            try {
                // On these API levels, ActivityManager keeps its IActivityManager in a static
                // field of type android.util.Singleton, so the field is found by its type, and
                // get(null) reads the static value.
                val singletonIActivityManagerClz = Class.forName("android.util.Singleton")
                val mIActivityManagerSingleton = ActivityManager::class.java.declaredFields.firstOrNull { it.type == singletonIActivityManagerClz }?.apply {
                    isAccessible = true
                }?.get(null)
                if (mIActivityManagerSingleton == null) {
                    Log.tag("IActivityManagerHook")
                    Log.warning("Not found IActivityManagerSingleton field in class ActivityManager.")
                } else {
                    val mInstanceField = singletonIActivityManagerClz.getDeclaredField("mInstance").apply {
                        isAccessible = true
                    }
                    // mInstance is null until the singleton has been created; in that case the
                    // original stays in place and a warning is logged.
                    val iActivityManagerInstance = mInstanceField[mIActivityManagerSingleton]
                    if (iActivityManagerInstance == null) {
                        Log.tag("IActivityManagerHook")
                        Log.warning("Not found mInstance(IActivityManager) from IActivityManagerSingleton instance.")
                    } else {
                        val handler = ActivityManagerHandler(iActivityManagerInstance)
                        val iActivityManager = Class.forName("android.app.IActivityManager")
                        // Calls on the IActivityManager interface now go through the proxy, which
                        // wraps the original instance in ActivityManagerHandler.
                        mInstanceField[mIActivityManagerSingleton] = Proxy.newProxyInstance(iActivityManager.classLoader, arrayOf(iActivityManager), handler)
                        Log.tag("IActivityManagerHook")
                        Log.info("IActivityManager hook success.")
                    }
                }
            } catch (tr: Throwable) {
                Log.tag("IActivityManagerHook")
                Log.logException(tr, "IActivityManager hook fail")
            }
        }

        // The upload policy is installed last, after the domain set has been chosen.
        OssHolder.delegate = OssDelegate()
    }
}
