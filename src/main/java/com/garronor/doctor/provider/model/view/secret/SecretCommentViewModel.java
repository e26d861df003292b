/*
 * Groups secret comments under a name and an int type for display, substituting a fresh empty list
 * for an empty stored one.
 */
package com.garronor.doctor.provider.model.view.secret;

import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.ArrayList;
import java.util.List;

public class SecretCommentViewModel {
  
  private String groupName;
  
  private List<SecretComment> secretComments;
  
  private int type;
  
  public String getGroupName() {
    return groupName;
  }
  
  /**
   * When ABTextUtil.isEmpty reports the list empty, a fresh ArrayList is returned on each call, so
   * items added to it are not kept here; otherwise the stored list itself comes back.
   */
  public List<SecretComment> getSecretComments() {
    if (ABTextUtil.isEmpty(secretComments)){
      return new ArrayList<SecretComment>();
    }else{
      return secretComments;
    }
  }
  
  public int getType() {
    return type;
  }
  
  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }
  
  public void setSecretComments(List<SecretComment> secretComments) {
    this.secretComments = secretComments;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  @Override
  public String toString() {
    return "SecretCommentViewModel{" +
      "groupName='" + groupName + '\'' +
      ", secretComments=" + secretComments +
      ", type=" + type +
      '}';
  }
}
