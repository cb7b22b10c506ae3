/*
 * Loads, submits and exposes the user's step data source, with the current value in the dataSource
 * LiveData. Both refreshDataSource and commitDataSource finish by reading
 * UserProvider.stepDataSource once syncServerUserInfo completes. Refresh resets the oldDataSource
 * baseline, and commit compares against that baseline to set the flag returned by
 * getDataSourceChanged. hasAutoDevice is a separate bound-device check.
 */
package com.elmetra.record.stepcount.source

import androidx.lifecycle.MutableLiveData

import com.elmetra.corelab.http.SingleSchedulersTransformer
import com.elmetra.corelab.mvvm.DisposableViewModel
import com.elmetra.corelab.provider.UserProvider
import com.elmetra.devices.device.DeviceManager
import com.elmetra.record.model.MovementModel

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class SelectDataSourceViewModel : DisposableViewModel() {
    /** 初始化值,等同于 UserProvider.getStepDataSource() */
    var oldDataSource: Int = UserProvider.stepDataSource
        private set

    /** 数据源是否已改变 */
    private var dataSourceChanged: Boolean = false

    /** 当前数据源 */
    val dataSource: MutableLiveData<Int> = MutableLiveData<Int>()

    private val model = MovementModel()

    /** 获取数据源 */
    fun refreshDataSource(): Completable {
        return UserProvider.syncServerUserInfo()
                .doOnSubscribe { dataSource.postValue(UserProvider.stepDataSource) }
                .doOnComplete {
                    val newDataSource = UserProvider.stepDataSource
                    // The synced value becomes the baseline that a later commit is compared
                    // against.
                    oldDataSource = newDataSource
                    dataSource.postValue(newDataSource)
                }
    }

    /** 提交数据源 */
    fun commitDataSource(source: Int): Completable {
        return model.commitDataSource(source)
                .onErrorComplete()
                .andThen(UserProvider.syncServerUserInfo())
                .doOnComplete {
                    val newDataSource = UserProvider.stepDataSource
                    dataSourceChanged = oldDataSource != newDataSource
                    dataSource.postValue(newDataSource)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getDataSourceChanged(): Boolean {
        return dataSourceChanged
    }

    fun hasAutoDevice(): Single<Boolean> {
        // Emits true when at least one device of the listed kinds is bound.
        return DeviceManager.getBoundDevices(182, 185)
                .map { it.isNotEmpty() }
                .compose(SingleSchedulersTransformer())
    }
}
