// Stand-in for the Tencent QQ open SDK (outside SDK, no registry serves it): a share's outcome.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
