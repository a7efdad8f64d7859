package com.torrerio.iobjects.process.ml;

/**
 * 所有机器学习过程类接口
 */
public interface MLProcess {

}
