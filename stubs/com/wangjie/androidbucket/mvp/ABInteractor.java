// Stand-in for AndroidBucket's ABInteractor (outside library, no registry serves it): the empty
// marker interface that the app's managers implement.
package com.wangjie.androidbucket.mvp;

public interface ABInteractor {
}
