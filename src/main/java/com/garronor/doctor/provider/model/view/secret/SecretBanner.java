/*
 * Serializable banner holding a title, subtitle and an array of topics, with plain accessors.
 */
package com.garronor.doctor.provider.model.view.secret;

import java.io.Serializable;
import java.util.Arrays;

public class SecretBanner implements Serializable {
  
  private String title;
  
  private String subTitle;
  
  private SecretTopic[] topics;

  public String getSubTitle() {
    return subTitle;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Returns the stored array itself, so writes into it change this banner; it may be null.
   */
  public SecretTopic[] getTopics() {
    return topics;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTopics(SecretTopic[] topics) {
    this.topics = topics;
  }

  /**
   * Arrays.toString prints each topic's own toString, or null for a null array.
   */
  @Override
  public String toString() {
    return "SecretBanner{" +
      "title='" + title + '\'' +
      ", subTitle='" + subTitle + '\'' +
      ", topics=" + Arrays.toString(topics) +
      '}';
  }
}
