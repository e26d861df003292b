package com.garronor.doctor.provider.model.interfaces;

/**
 * Description : 可预览的消息
 */
public interface Previewable {

    //获取本地路径或路径，或网络URL
    String getPathOrUrl();

}
