/*
 * Runs multi-class land-cover classification of imagery as an annotated GeoTools process. execute
 * forwards the datasource, dataset, model file, tile offset and output names to
 * MultiClassification.processMultiClassify and reads the "result" entry of the returned map as a
 * boolean. It reports that flag through ProduceProcessReturn, holding lockGPU around inference
 * only when isGPU is set.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.iobjects.process.ml.inference.MultiClassification;

import org.geotools.process.factory.DescribeParameter;
import org.geotools.process.factory.DescribeProcess;
import org.geotools.process.factory.DescribeResult;

@DescribeProcess(title = "地物分类", description = "基于深度学习的影像地物分类服务")
public class MultiClassificationProcess extends BaseProcess{
	
	
	@DescribeResult(description = "", type = String.class)
	public String execute(
			@DescribeParameter(name = "inputDatasource",description = "影像数据源") String inputDatasource,
			@DescribeParameter(name = "inputDatasetName",description = "影像数据集") String inputDatasetName,
			@DescribeParameter(name="modelFile",description = "模型文件(.sdm)") String modelFile,
			@DescribeParameter(name = "offset",min=0,description = "切片偏移值",defaultValue = "0") int offset,
			@DescribeParameter(name="outputDatasource",description = "结果数据源") String outputDatasource,
			@DescribeParameter(name = "outputDatasetName",min=0,description = "结果数据集",defaultValue = "multiclassify_result") String outputDatasetName
			) throws Exception{
		boolean result = true;
		try {
			if (isGPU) {
				lockGPU.lock();
			}
			result = Boolean.parseBoolean(MultiClassification.processMultiClassify(inputDatasource,inputDatasetName,
					modelFile,offset,outputDatasource,outputDatasetName).get("result").toString());
		}catch (Exception e){
			e.printStackTrace();
			// An exception from inference or from reading "result" is printed and reported as
			// false.
			result = false;
		}finally {
			// The unlock checks the same isGPU flag as the lock, so that flag must stay the same
			// for the whole call.
			if (isGPU) {
				lockGPU.unlock();
			}
		}
		return  ProduceProcessReturn(result,outputDatasource,outputDatasetName);
	}
}
