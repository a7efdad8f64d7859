/*
 * Runs deep-learning object extraction on imagery as an annotated GeoTools process. execute
 * forwards its inputs to ObjectExtraction.processObjectExtraction, parses the map's "result" entry
 * as a boolean, and returns what ProduceProcessReturn makes of that flag and the output names.
 * lockGPU is held around the call only when isGPU is set.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.iobjects.process.ml.inference.ObjectExtraction;

import org.geotools.process.factory.DescribeParameter;
import org.geotools.process.factory.DescribeProcess;
import org.geotools.process.factory.DescribeResult;

@DescribeProcess(title = "对象提取", description = "基于深度学习的影像对象提取服务")
public class ObjectExtractionProcess extends BaseProcess {
	
	
	@DescribeResult(description = "", type = String.class)
	public String execute(
			@DescribeParameter(name = "inputDatasource", description = "影像数据源") String inputDatasource,
			@DescribeParameter(name = "inputDatasetName", description = "影像数据集") String inputDatasetName,
			@DescribeParameter(name = "modelFile", description = "模型文件(.sdm)") String modelFile,
			@DescribeParameter(name = "scoreThresh", minValue = 0, maxValue = 1.0, description = "概率阈值-仅保留预测概率高于该值的对象", defaultValue = "0.5") double scoreThresh,
			@DescribeParameter(name = "nmsThresh", minValue = 0, maxValue = 1.0, description = "去重阈值-去除重复对象的阈值", defaultValue = "0.3") double nmsThresh,
			@DescribeParameter(name = "returnBbox", description = "返回最小外接矩形-返回对象的最小外接矩形", defaultValue ="false") boolean returnBbox,
			@DescribeParameter(name = "outputDatasource", description = "结果数据源") String outputDatasource,
			@DescribeParameter(name = "outputDatasetName", min = 0, description = "结果数据集", defaultValue = "objextract_result") String outputDatasetName
	) throws Exception {
		boolean result = true;
		try {
			if (isGPU) {
				lockGPU.lock();
			}
			// The thresholds go to the callee as nmsThresh and then scoreThresh, the reverse of
			// their declared order.
			result = Boolean.parseBoolean(ObjectExtraction.processObjectExtraction(inputDatasource, inputDatasetName,
					modelFile, outputDatasource, outputDatasetName, nmsThresh, scoreThresh,returnBbox).get("result").toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as an exception from inference or a null "result", is printed and
			// becomes false.
			result = false;
		} finally {
			// Unlocking depends on the same isGPU flag as locking, so the flag must stay the same
			// during the call.
			if (isGPU) {
				lockGPU.unlock();
			}
		}
		return ProduceProcessReturn(result, outputDatasource, outputDatasetName);

	}
}
