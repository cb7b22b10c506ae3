/*
 * Lets the user pick one BLE equipment from a list of supported types, connect to it, and then
 * either return it as the activity result or hand it to a follow-up activity or service. initData
 * loads the list from the view model into an auto-refresh adapter, which is wrapped by a
 * single-choice wrapper and a header. Each listed device's connect status is written back into its
 * bean as it changes. Checking an item starts a connection, and both connect completion and status
 * changes re-evaluate whether the action button is enabled. The button reads the checked position,
 * records the choice in the view model, delivers the device and closes the screen.
 */
package com.elmetra.training.equipment

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.elmetra.corelab.DrawableDecoration
import com.elmetra.corelab.http.BleSchedulerTransformer
import com.elmetra.corelab.mvvm.OnlyViewModelActivity
import com.elmetra.corelab.rxjava2.autoDisposableDefault
import com.elmetra.corelab.rxjava2.completableSubscriber
import com.elmetra.corelab.rxjava2.flowableSubscriber
import com.elmetra.corelab.rxjava2.singleSubscriber
import com.elmetra.corelab.utils.appContext
import com.elmetra.devices.bean.DeviceBean
import com.elmetra.devices.ble.ElmetraBleManager
import com.elmetra.devices.ble.adapter.BleAdapterService
import com.iyao.recyclerviewhelper.adapter.AutoRefreshAdapter
import com.iyao.recyclerviewhelper.adapter.CacheViewHolder
import com.iyao.recyclerviewhelper.adapter.SingleChoiceWrapper
import com.iyao.recyclerviewhelper.adapter.requireAdapter
import com.iyao.recyclerviewhelper.adapter.withHeader
import com.iyao.recyclerviewhelper.adapter.withSingleChoice

import com.elmetra.training.R

class ChooseEquipmentActivity : OnlyViewModelActivity<ChooseEquipmentViewModel>() {

  /**
   * Null when the caller passed no follow-up intent; that null decides between returning a result
   * and launching the intent, and it also relaxes the button's connection requirement.
   */
  private val actionOnSelected by lazy {
    intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_choose_equipment
  }

  override fun create(): ChooseEquipmentViewModel {
    val supportTypes = intent.getIntArrayExtra("supportTypes")
    // Defaults to true when the extra is absent.
    val normalCourse = intent.getBooleanExtra("normalCourse", true)

    return ChooseEquipmentViewModel(supportTypes, normalCourse)
  }

  override fun initView() {
    findViewById<Toolbar>(R.id.titleBar).apply {
      setNavigationIcon(R.drawable.icon_left_arrow_black)
      setNavigationOnClickListener { onBackPressed() }
    }

    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

    val handler = object : OnEquipmentEventHandler {
      // A click only marks the row checked in the wrapper; connecting is left to the
      // checked-change listener below.
      override fun onEquipmentItemClicked(deviceBean: DeviceBean, position: Int) {
        recyclerView.requireAdapter<SingleChoiceWrapper<*>>().setItemChecked(position, true)
      }
    }
    val wrapper = ChooseEquipmentAdapter(handler)
      .withSingleChoice(R.id.checkbox)
      .apply {
        // checking an item starts connecting to that device
        setOnCheckedChangeListener { index ->
          recyclerView.requireAdapter<AutoRefreshAdapter<*, DeviceBean>>().getOrNull(index)
            ?.run { tryConnectDevice(this) }
        }
      }
      .withHeader(2 to run {
        // Inflated against the RecyclerView without attaching it, so the RecyclerView supplies the
        // layout params.
        val header = layoutInflater.inflate(R.layout.header_choose_equipment, recyclerView, false)
        CacheViewHolder(header)
          .apply {
            // When option is set the header offers an optional heart-rate device; otherwise a
            // motion-detection device is described as required.
            val method = if (viewModel.option) "心率" else "动作检测"
            containerView.findViewById<TextView>(R.id.txtMsg).text =
              "${if (viewModel.option) "你可以选择" else "必须"}连接${method}设备，以获得更好的训练体验"
            containerView.findViewById<TextView>(R.id.txtHeaderTitle).text = "${method}设备"
          }
      })
    recyclerView.adapter = wrapper
    val divide = recyclerView.resources.getDrawable(R.drawable.divider_choose_equipment_item, null)
    val divider = DrawableDecoration(divide, false,
      1, 1)
    recyclerView.addItemDecoration(divider)

    findViewById<TextView>(R.id.btnAction).apply {
      // The label reads "confirm" when the result is returned and "next step" when a follow-up
      // intent will be launched.
      text = if (actionOnSelected == null) "确定" else "下一步"
      setOnClickListener {
        val checkedPosition = recyclerView.requireAdapter<SingleChoiceWrapper<*>>().checkedPosition
        // A negative position means nothing is checked, so the click does nothing.
        if (checkedPosition < 0) {
          return@setOnClickListener
        }
        recyclerView.requireAdapter<AutoRefreshAdapter<*, DeviceBean>>()
          .run {
            val equipment = get(checkedPosition)
            viewModel.chooseEquipment(equipment)

            if (actionOnSelected == null) {
              setResult(Activity.RESULT_OK, Intent().putExtra("device", equipment))
            } else {
              // The extras class loader is set before DeviceBean is added so that the parcelable
              // device can be unmarshalled later.
              actionOnSelected!!.setExtrasClassLoader(DeviceBean::class.java.classLoader)
              actionOnSelected!!.putExtra("device", equipment)

              // a wrapped follow-up intent gets the chosen device as well
              actionOnSelected!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                ?.apply {
                  setExtrasClassLoader(DeviceBean::class.java.classLoader)
                  putExtra("device", equipment)
                }

              when {
                // The intent is resolved as an activity first and then as a service; if it
                // resolves as neither, an IllegalArgumentException is thrown.
                packageManager.resolveActivity(actionOnSelected!!, 0) != null -> {
                  startActivity(actionOnSelected!!)
                }
                packageManager.resolveService(actionOnSelected!!, 0) != null -> {
                  startService(actionOnSelected!!)
                }
                else -> throw IllegalArgumentException("不支持的参数：$actionOnSelected")
              }
            }
            // Closes the screen only after the result is set or the follow-up has started.
            onBackPressed()
          }
      }
    }
  }

  override fun initData() {
    viewModel.getSupportEquipments()
      .autoDisposableDefault(this)
      .subscribe(singleSubscriber { equipments ->
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.requireAdapter<AutoRefreshAdapter<*, DeviceBean>>()
          .apply {
            // The fetched list replaces the adapter's contents. When option is set, the ERROR
            // entry is appended at the end; it is never connected and always passes the button's
            // connection check.
            refresh(equipments, null)
            if (viewModel.option) {
              add(DeviceBean.ERROR)
            }
            // Only the fetched devices are observed, so the appended ERROR entry is not.
            equipments.forEach {
              observeConnectStatus(it)
            }
            // preselect the default equipment if it is in the list
            viewModel.getDefaultSelectedEquipmentId()?.let {
              // indexOfFirst returns -1 when no productId matches, and the range check then drops
              // it, so nothing is preselected.
              indexOfFirst { equipment -> equipment.productId == it }
                .takeIf { index -> index in 0 until itemCount }
                ?.apply {
                  recyclerView.requireAdapter<SingleChoiceWrapper<*>>().setItemChecked(this, true)
                }
            }
          }
      })
  }

  /**
   * Keeps the item's connect status up to date.
   * */
  private fun observeConnectStatus(equipment: DeviceBean) {
    // The ERROR entry has no real device whose status could be observed.
    if (equipment == DeviceBean.ERROR) {
      return
    }

    ElmetraBleManager
      .observeConnectStatus(equipment.productId)
      .doOnNext {
        // The bean is mutated in place and then located by indexOf, so its row is redrawn with the
        // new status. If that row is the checked one, the button state is recomputed. The
        // subscription is tied to this activity's lifecycle.
        equipment.status = it
        findViewById<RecyclerView>(R.id.recyclerView)
          .requireAdapter<AutoRefreshAdapter<*, DeviceBean>>()
          .run {
            indexOf(equipment)
              .takeIf { position -> position in 0 until itemCount }
              ?.apply {
                notifyItemChanged(this)
                val isChecked = findViewById<RecyclerView>(R.id.recyclerView)
                  .requireAdapter<SingleChoiceWrapper<*>>()
                  .checkedPosition == this
                if (isChecked) {
                  checkButtonEnable(equipment)
                }
              }
          }
      }
      .autoDisposableDefault(this)
      .subscribe(flowableSubscriber())
  }

  private fun tryConnectDevice(equipment: DeviceBean) {
    if (equipment != DeviceBean.ERROR) {
      // Runs through BleSchedulerTransformer; once the connection completes, the button is
      // re-evaluated for this device.
      ElmetraBleManager.connect(equipment.productId)
        .compose(BleSchedulerTransformer<Unit>())
        .autoDisposableDefault(this)
        .subscribe(completableSubscriber {
          checkButtonEnable(equipment)
        })
    } else {
      // Choosing ERROR needs no connection, so the button is re-evaluated immediately.
      checkButtonEnable(equipment)
    }
  }

  /**
   * Enables the button only when this equipment is checked and one of these holds: there is no
   * follow-up intent, option is set, it is the ERROR entry, or its status is connected. For
   * example, with a follow-up intent, option false and a disconnected device, the button stays
   * disabled until a status update reports connected.
   */
  private fun checkButtonEnable(equipment: DeviceBean) {
    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    val wrapper = recyclerView.requireAdapter<SingleChoiceWrapper<*>>()
    recyclerView.requireAdapter<AutoRefreshAdapter<*, DeviceBean>>()
      .run {
        indexOf(equipment)
          .takeIf { it in 0 until itemCount }
          ?.let { index ->
            findViewById<TextView>(R.id.btnAction).isEnabled = wrapper.isItemChecked(index) &&
              (actionOnSelected == null
                || viewModel.option
                || equipment == DeviceBean.ERROR
                || BleAdapterService.isConnected(equipment.status)
                )
          }
      }
  }

  companion object {

    /**
     * @param supportTypes equipment types that can be chosen
     * @param normalCourse passed on to the view model
     * @param intent started after an equipment has been chosen
     * */
    fun getIntent(supportTypes: IntArray, normalCourse: Boolean, intent: Intent?): Intent {
      // Built on the application context. A null intent is stored as a null EXTRA_INTENT, which
      // makes actionOnSelected null.
      return Intent(appContext, ChooseEquipmentActivity::class.java)
        .putExtra("supportTypes", supportTypes)
        .putExtra("normalCourse", normalCourse)
        .putExtra(Intent.EXTRA_INTENT, intent)
    }
  }
}
