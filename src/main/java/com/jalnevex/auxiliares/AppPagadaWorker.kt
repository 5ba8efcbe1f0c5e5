/*
 * Reports the app's paid state to the server in the background and, when a purchase token comes
 * with it, consumes that purchase through Play Billing. postAppPagada packs the inputs and a start
 * time into a one-time WorkManager request, then returns a StateFlow held in the companion object.
 * doWork posts the state, consumes the token, and writes into that flow either the posted estado
 * or the not-paid value. Failed runs retry with linear backoff until five minutes have passed
 * since the request was built, and the billing helpers turn callbacks into suspending calls.
 */
package com.jalnevex.auxiliares

import android.app.Notification
import android.content.Context
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.jalnevex.BuenCaminoApplication
import com.jalnevex.api.ApiClient
import com.jalnevex.api.EstadoAppPagada
import com.jalnevex.auxiliares.notificaciones.NotifConfigApi
import com.jalnevex.buencamino.R

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resumeWithException
import kotlin.random.Random

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppPagadaWorker (val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object{
        const val APP_PAGADA_WORKER_START_TIME_PARAM = "start_time"
        const val APP_PAGADA_WORKER_ESTADO_PARAM = "estado"
        const val APP_PAGADA_WORKER_USOS_APP_PARAM = "usos_app"
        const val APP_PAGADA_WORKER_ID_TELEFONO_PARAM = "id_telefono"
        /**
         * The purchase token is stored under the key "sku". doWork reads it back through this same
         * constant.
         */
        const val APP_PAGADA_WORKER_PURCHASE_TOKEN_PARAM = "sku"

        /**
         * One flow shared by every request. Each postAppPagada resets it, so a caller still
         * watching an earlier post may see the newer post's outcome. Null means no result yet.
         */
        private val _workerResult = MutableStateFlow<Int?>(null)
        /**
         * Returns at once, and the caller collects the returned flow for the outcome. A null
         * productSku is stored as an empty string, which doWork treats as nothing to consume.
         */
        fun postAppPagada(context: Context, productSku: String?, idTelefono: String, estado: Int, usosApp: Int): StateFlow<Int?> {

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(false)
                .build()

            val data = Data.Builder()
                .putLong(APP_PAGADA_WORKER_START_TIME_PARAM, System.currentTimeMillis())
                .putInt(APP_PAGADA_WORKER_ESTADO_PARAM, estado)
                .putInt(APP_PAGADA_WORKER_USOS_APP_PARAM, usosApp)
                .putString(APP_PAGADA_WORKER_ID_TELEFONO_PARAM, idTelefono)
                .putString(APP_PAGADA_WORKER_PURCHASE_TOKEN_PARAM, productSku?:"")
                .build()

            // Asks for expedited execution but falls back to normal work once the expedited quota
            // is spent. Under linear backoff, each retry waits 10 s times the attempt count: 10 s,
            // 20 s, 30 s and so on.
            val pushContratistaWork = OneTimeWorkRequest.Builder(AppPagadaWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build()

            _workerResult.value = null // this post's result, not the last one's
            WorkManager.getInstance(context).enqueue(pushContratistaWork)

            // Offline, the work stays queued until the network constraint is met, but the caller
            // is told "not paid" right away. A later successful run can still overwrite this
            // value.
            if(!BuenCaminoApplication.isConnectedToInternet){
                _workerResult.value = EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value
            }

            return _workerResult
        }


        const val APP_PAGADA_WORKER_MAX_TIME = 5 * 60 * 1000 // 5 minutos en milisegundos
    }

    /**
     * Supplies the notification WorkManager shows when expedited work runs as a foreground
     * service. The random id gives each call a fresh notification id.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val id = Random.nextInt()
        val text = appContext.getString(R.string.compra_pending)
        val notification = createWorkerNotification(appContext, text)
        return ForegroundInfo(id, notification)
    }

    override suspend fun doWork(): Result {

        // A missing start time reads as 0, so the elapsed time is huge and the run gives up at
        // once. Returning success rather than retry ends the retry chain. Retries at 10, 20 and 30
        // s intervals keep going until the first run after start + 300000 ms.
        if( System.currentTimeMillis() - inputData.getLong(
                APP_PAGADA_WORKER_START_TIME_PARAM,
                0L
            ) > APP_PAGADA_WORKER_MAX_TIME){
            _workerResult.value = EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value
            return Result.success()
        }

        // Missing values fall back to an empty id and -1, and are posted as they are.
        val idTelefono = inputData.getString(APP_PAGADA_WORKER_ID_TELEFONO_PARAM)?:""
        val estado = inputData.getInt(APP_PAGADA_WORKER_ESTADO_PARAM, -1)
        val usosApp = inputData.getInt(APP_PAGADA_WORKER_USOS_APP_PARAM, -1)


        val postAppPagadaApi = ApiClient.getClient().create(NotifConfigApi::class.java)
        // Any exception leaves result false. A network error and a resultado other than 1
        // therefore both lead to a retry.
        var result = false
        try {
            result = postAppPagadaApi.postEstadoAppPagada(idTelefono, estado, usosApp).resultado == 1
        } catch (e: Exception) {
            Log.e("PAGAR APP", "worker send to server: excepcion=${e.message}")
        }
        Log.e("PAGAR APP", "worker send to server: result = ${result}")

        // The purchase is consumed only after the server has accepted the state. If consuming
        // fails, the next attempt posts the state again before trying to consume.
        val finalResult = if (!result) Result.retry()
        else {
            val purchaseToken = inputData.getString(APP_PAGADA_WORKER_PURCHASE_TOKEN_PARAM)?:""
            if(purchaseToken.isEmpty())
                Result.success()
            else {
                // Empty listener: the client is used here only to consume, so purchase updates are
                // ignored.
                val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
                }
                Log.e("PAGAR APP", "worker purchaseToken=${purchaseToken}")
                // no billing client, or the consume failed: both are tried again
                val billingResult = try {
                    consumePurchaseAsync(initializeBillingClientAsync(appContext, purchasesUpdatedListener), purchaseToken)
                } catch (e: IllegalStateException) {
                    null
                }
                Log.e("PAGAR APP", "worker billingResult=${billingResult}")
                if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK)
                    Result.success()
                else
                    Result.retry()
            }
        }

        Log.e("PAGAR APP", "worker resultado final = ${finalResult}")
        // Result.success() builds a new object, but the comparison holds because success results
        // with equal output data are equal. Each retrying attempt publishes "not paid", and a
        // later successful attempt replaces it with estado.
        _workerResult.value =
            if(finalResult == Result.success())
                estado
            else
                EstadoAppPagada.ESTADO_APP_PAGADA_NO_PAGADA.value

        return finalResult
    }

    /**
     * Suspends until billing setup reports back. An OK setup resumes with the connected client,
     * and any other code throws IllegalStateException, which doWork turns into a retry.
     */
    private suspend fun initializeBillingClientAsync(
        context: Context,
        purchasesUpdatedListener: PurchasesUpdatedListener
    ): BillingClient = suspendCancellableCoroutine { continuation ->
        val billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        val billingClientStateListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(billingClient) {}
                } else {
                    continuation.resumeWithException(
                        IllegalStateException("Failed to initialize billing client: $billingResult")
                    )
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        }

        billingClient.startConnection(billingClientStateListener)

        // If the worker's coroutine is cancelled while waiting for setup, the connection is ended.
        continuation.invokeOnCancellation {
            billingClient.endConnection()
        }
    }

    /**
     * Same callback-to-suspend pattern as consumePurchaseAsync, but for acknowledging. Only OK
     * resumes, and any other code throws IllegalStateException.
     */
    private suspend fun acknowledgePurchaseAsync(
        billingClient: BillingClient,
        purchaseToken: String
    ): BillingResult = suspendCancellableCoroutine { continuation ->
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        val acknowledgePurchaseResponseListener =
            AcknowledgePurchaseResponseListener { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(billingResult) {}
                } else {
                    continuation.resumeWithException(
                        IllegalStateException("Failed to acknowledge purchase: $billingResult")
                    )
                }
            }

        billingClient.acknowledgePurchase(
            acknowledgePurchaseParams,
            acknowledgePurchaseResponseListener
        )

        continuation.invokeOnCancellation {
            billingClient.endConnection()
        }
    }

    /**
     * Consumes the token through the given connected client. A non-OK code becomes an
     * IllegalStateException, so the caller sees either an OK result or a throw.
     */
    private suspend fun consumePurchaseAsync(
        billingClient: BillingClient,
        purchaseToken: String
    ): BillingResult = suspendCancellableCoroutine { continuation ->
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(billingResult) {}
                } else {
                    continuation.resumeWithException(
                        IllegalStateException("Failed to acknowledge purchase: $billingResult")
                    )
                }
            }

        continuation.invokeOnCancellation {
            billingClient.endConnection()
        }
    }

    /**
     * Ongoing and not dismissed on tap, with content hidden on the lock screen. It is posted to
     * the channel whose id comes from the notif_channel_other_id string.
     */
    fun createWorkerNotification(context: Context, text: String): Notification {
        return NotificationCompat.Builder(context, context.getString(R.string.notif_channel_other_id))
            .setOngoing(true)
            .setAutoCancel(false)
            .setVisibility(Notification.VISIBILITY_PRIVATE)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
    }
}
