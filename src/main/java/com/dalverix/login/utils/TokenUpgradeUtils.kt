/*
 * Upgrades stored login tokens in two network steps, each subscribed on the io scheduler without
 * the caller waiting. requestUpgradeTokenVersion sends the old tokens of accounts flagged for
 * upgrade, writes the returned access and refresh tokens into the saved account list and the
 * current user, and marks requested accounts the server left out as invalid. Whether that call
 * succeeds, fails or is skipped, it then runs the domain step, which, for a current user holding a
 * 3.0 token, requests tokens for every H5 host lacking a valid one and merges them into the saved
 * current user.
 */
package com.dalverix.login.utils

import android.text.TextUtils

import com.dalverix.base.bean.DomainTokenInfo
import com.dalverix.base.bean.UserInfoBean
import com.dalverix.library.core.util.ACGDeviceUtils
import com.dalverix.library.hostconfig.HostConfigManager
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.utils.TokenUtils
import com.dalverix.login.account.api.AccountApiService
import com.dalverix.login.api.UserModuleApiService
import com.dalverix.login.entity.FetchDomainTokenReq
import com.dalverix.login.entity.UpgradeTokenInfo
import com.dalverix.login.entity.UpgradeTokenVersionReq
import com.dc.cache.SPFactory

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TokenUpgradeUtils {

    fun requestUpgradeTokenVersion() {
        if (!SPFactory.createUserSP().isLogin) {
            return
        }
        val accounts = SPFactory.createUserSP().accounts
        // 需要升级的
        val needRequestTokenUserList = accounts!!.filter {
            it.isNeedUpgradeTokenVersion && !it.isInvalidToken
        }
        if (needRequestTokenUserList.isEmpty()) {
            upgradeCurrentUserDomainToken()
            return
        }
        // At most ten tokens go out per call; with 12 flagged accounts the last two are not
        // requested, so isInvalidToken leaves them untouched for a later call.
        val tokenList = needRequestTokenUserList.take(10).map {
            it.oldToken
        }
        val reqData = UpgradeTokenVersionReq(tokenList)
        val compositeDisposable = CompositeDisposable()
        val disposable = ApiClient.getInstance().create(AccountApiService::class.java)
            .upgradeToken(reqData)
            .subscribeOn(Schedulers.io())
            .subscribe({
                val data = it.data
                val accountResultList = data?.tokenResultList
                // A code of 0 with an empty result list saves nothing, while a null data or null
                // list still saves the freshly read accounts unchanged.
                if (it.code == 0 && (data == null || accountResultList == null || accountResultList.size != 0)) {
                    val accounts = SPFactory.createUserSP().accounts
                    if (accountResultList != null) {
                        accountResultList.forEach { resultInfo ->
                            if (TextUtils.equals(
                                    resultInfo.oldToken,
                                    SPFactory.createUserSP().currentUser.oldToken
                                )
                            ) {
                                // The current user is stored apart from the account list, so its
                                // tokens are updated separately when its old token is among the
                                // results.
                                SPFactory.createUserSP().updateCurrentUserToken(
                                    resultInfo.accessToken,
                                    resultInfo.refreshToken
                                )
                            }
                            accounts!!.forEach { accountInfo ->
                                if (TextUtils.equals(
                                        resultInfo.oldToken,
                                        accountInfo.oldToken
                                    )
                                ) {
                                    val isInvalidToken = isInvalidToken(
                                        accountInfo,
                                        reqData.tokenList,
                                        it.data.tokenResultList
                                    )
                                    if (!isInvalidToken) {
                                        accountInfo.accessToken = resultInfo.accessToken
                                        accountInfo.refreshToken = resultInfo.refreshToken
                                    }
                                    accountInfo.isInvalidToken = isInvalidToken
                                }
                            }
                        }
                        // Second pass marks every requested account with no entry in the response
                        // as invalid; ten sent and eight returned marks the other two.
                        accounts!!.filter { isInvalidToken(it, reqData.tokenList, accountResultList) }.forEach { it.isInvalidToken = true }
                    }
                    SPFactory.createUserSP().saveAccounts(accounts)
                }

                // Both handlers chain into the domain-token step, so it runs whether the upgrade
                // succeeds or fails.
                upgradeCurrentUserDomainToken()
                compositeDisposable.dispose()
            }, {
                it.printStackTrace()
                upgradeCurrentUserDomainToken()
                compositeDisposable.dispose()
            })
        compositeDisposable.add(disposable)
    }

    private fun isInvalidToken(
        userInfoBean: UserInfoBean?,
        requestOldTokenList: List<String>,
        respTokenList: List<UpgradeTokenInfo>
    ): Boolean {
        // Judges only accounts that were part of this request: an unrequested or token-less
        // account is false, an empty response makes every requested one true, and otherwise it is
        // true just when no result carries its old token.
        val oldToken = userInfoBean?.oldToken ?: return false
        if (!requestOldTokenList.contains(oldToken)){
            return false
        }
        if (respTokenList.isEmpty()) {
            return true
        }
        respTokenList.forEach {
            if (it.oldToken == oldToken) {
                return false
            }
        }
        return true
    }

    private fun upgradeCurrentUserDomainToken() {
        // Only users whose access token reports version 3.0 get domain tokens; any other version
        // or no current user stops here.
        val currentUser = SPFactory.createUserSP().currentUser ?: return
        if (!TextUtils.equals(
                TokenUtils.getTokenVersion(currentUser.accessToken),
                "3.0"
            )
        ) {
            return
        }
        val h5HostMap = HostConfigManager.getInstance().h5HostMap
        val currentDomainH5TokenList = currentUser.tokenList ?: emptyList()
        // Keeps each H5 host value for which the user holds no valid token; hosts a, b and c with
        // a valid token for b only request a and c.
        val needUpgradeH5TokenDomainList =
            h5HostMap.values.mapNotNull {
                if (isContainDomainInTokenList(currentDomainH5TokenList, it)) {
                    null
                } else {
                    it
                }
            }
        if (needUpgradeH5TokenDomainList.isNotEmpty()) {
            fetchDomainToken(needUpgradeH5TokenDomainList)
        }
    }

    private fun fetchDomainToken(needUpgradeH5TokenDomainList: List<String?>?) {
        if (needUpgradeH5TokenDomainList == null) {
            return
        }
        val domainList = needUpgradeH5TokenDomainList.filterNotNull()
        val reqData = FetchDomainTokenReq(ACGDeviceUtils.getDeviceId(), domainList)
        val apiService = ApiClient.getInstance().create(UserModuleApiService::class.java)
        val compositeDisposable = CompositeDisposable()
        val disposable = apiService.asyncFetchDomainToken(reqData, HashMap())
            .subscribeOn(Schedulers.io())
            .subscribe({
                try {
                    val data = it?.data
                    val tokenList = data?.tokenList ?: emptyList()
                    if (tokenList.isNotEmpty()) {
                        val currentUser = SPFactory.createUserSP().currentUser
                        if (currentUser != null) {
                            // The list is kept only when the first returned token's idCode matches
                            // the current user, so tokens belonging to another user are not saved
                            // onto this one.
                            val firstTokenAccessToken = tokenList.firstOrNull()?.accessToken
                            // 只保存属于当前用户的token
                            if (firstTokenAccessToken != null && TextUtils.equals(
                                    TokenUtils.getIdCodeFromToken(firstTokenAccessToken),
                                    currentUser.idCode.toString()
                                )
                            ) {
                                // New tokens come first, followed by the user's existing tokens
                                // minus those marked invalid; an older valid token for the same
                                // domain stays in the list as well.
                                val newTokenList = ArrayList<DomainTokenInfo>(tokenList)
                                newTokenList.addAll(currentUser.tokenList?.filter { token ->
                                    !token.isInvalid
                                } ?: emptyList())
                                currentUser.tokenList = newTokenList
                                synchronized(SPFactory.createUserSP()) {
                                    SPFactory.createUserSP().currentUser = currentUser
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Both paths clear the container, disposing the subscription once its result is
                // handled.
                compositeDisposable.clear()
            }, {
                it.printStackTrace()
                compositeDisposable.clear()
            })

        compositeDisposable.add(disposable)
    }

}
