/*
 * Base for topic items carrying an int type tag, usable with the collection picker interface.
 */
package com.garronor.doctor.provider.model.view.secret;

import com.wangjie.androidbucket.utils.collection.ABCollectionPicker;

import java.io.Serializable;

public class BaseSecretTopic implements ABCollectionPicker.ABICollectionPicker<BaseSecretTopic>, Serializable {

  private int type;
  
  public int getType() {
    return type;
  }
  
  /**
   * Never matches at this level; SecretTopic overrides it to compare ids.
   */
  @Override
  public boolean isPicked(BaseSecretTopic object) {
    return false;
  }
  public void setType(int type) {
    this.type = type;
  }
  @Override
  public String toString() {
    return "BaseSecretTopic{" +
      "type=" + type +
      '}';
  }
}
