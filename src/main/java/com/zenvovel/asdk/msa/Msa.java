/*
 * Reads the OAID, VAID and AAID device identifiers through the MSA library. init loads the
 * library, then starts the SDK with a listener that builds a MsaIds from the IdSupplier. The
 * returned code is stored in the inherited initErrorCode. Based on that code, init either passes
 * null to setMsaIds right away or calls postSetMsaIds. isInitErrorResultDelay reports whether the
 * result comes later, through the listener.
 */
package com.zenvovel.asdk.msa;

import android.content.Context;
import android.os.Build;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.AbstractMsa;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * 获取MSA的OAID、VAID、AAID设备标识
 */
public class Msa extends AbstractMsa {

    @Override
    public void init(Context context) {
        try {
            // A failure here is only printed, and init goes on to start the SDK anyway.
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initErrorCode = callFromReflect(context);
        // Each listed error code, and -1 from an old Android version, passes null to setMsaIds.
        // Only 1008614 and codes not listed here go to postSetMsaIds.
        if (initErrorCode == 1008612) {
            LogUtils.e("Tip:不支持的设备");
            setMsaIds(null);
        } else if (initErrorCode == 1008613) {
            LogUtils.e("Tip:加载配置文件出错");
            setMsaIds(null);
        } else if (initErrorCode == 1008611) {
            LogUtils.e("Tip:不支持的设备厂商");
            setMsaIds(null);
        } else if (initErrorCode == 1008614) {
            LogUtils.e("Tip:获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
            postSetMsaIds();
        } else if (initErrorCode == 1008615) {
            LogUtils.e("Tip:反射调用出错");
            setMsaIds(null);
        } else if (initErrorCode == -1) {
            LogUtils.e("Tip:android版本小于等于4.4，获取失败");
            setMsaIds(null);
        } else {
            postSetMsaIds();
        }
    }

    /**
     * 若返回1008614,则表示异步等待
     *
     * @return true表示异步等待，false代表可以获取到结果
     */
    @Override
    public boolean isInitErrorResultDelay() {
        return initErrorCode == 1008614;
    }

    @Override
    public String versionName() {
        return "Msa1_0_13_2.0.2";
    }

    private int callFromReflect(Context context) {
        // Stays -1 when the device runs KitKat or older, which init handles as the old-version
        // case.
        int result = -1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            IIdentifierListener listener = new IIdentifierListener() {

                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // The listener may run on a worker thread. A null supplier passes null to
                    // setMsaIds, and so does the old-version branch.
                    if (idSupplier == null) {
                        LogUtils.d("idSupplier is null,init failed");
                        setMsaIds(null);
                        return;
                    }
                    MsaIds msaIds = new MsaIds();
                    msaIds.setOaid(idSupplier.getOAID());
                    msaIds.setVaid(idSupplier.getVAID());
                    msaIds.setAaid(idSupplier.getAAID());
                    LogUtils.d("MSA:" + msaIds.toString());
                    setMsaIds(msaIds);
                }
            };
            // The SDK's return code is used as the result, while the ids themselves arrive through
            // the listener.
            result = MdidSdkHelper.InitSdk(context, true, listener);
        } else {
            setMsaIds(null);
        }
        return result;
    }
}
