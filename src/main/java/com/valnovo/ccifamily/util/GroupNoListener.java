package com.valnovo.ccifamily.util;

public interface GroupNoListener {

    /**
     * 点击选中后进行的回调
     * @param groupNo 保存的证件库no
     */
    void onGroupNoSelected(String groupNo);

}
