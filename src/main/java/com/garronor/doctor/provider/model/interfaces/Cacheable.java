package com.garronor.doctor.provider.model.interfaces;

/**
 * Implementers decode their cached content into the type given by tClass.
 */
public interface Cacheable {

   /**
    * 反序列化cacheContent得到object
    * @param tClass
    * @param <T>
    * @return
    */
   public <T> T getCacheContent(Class<T> tClass);
}
