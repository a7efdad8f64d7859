/*
 * Runs deep-learning scene classification of imagery as an annotated GeoTools process. execute
 * passes the datasource, dataset, model file and output names to
 * SceneClassification.processSceneClassification, which takes no tile offset. It parses the
 * returned "result" entry as a boolean. The flag goes to ProduceProcessReturn, and lockGPU is held
 * around inference when isGPU is set.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.iobjects.process.ml.inference.SceneClassification;

import org.geotools.process.factory.DescribeParameter;
import org.geotools.process.factory.DescribeProcess;
import org.geotools.process.factory.DescribeResult;

@DescribeProcess(title = "场景分类", description = "基于深度学习的影像场景分类服务")
public class SceneClassificationProcess extends BaseProcess {

	@DescribeResult(description = "", type = String.class)
	public String execute(
			@DescribeParameter(name = "inputDatasource", description = "影像数据源") String inputDatasource,
			@DescribeParameter(name = "inputDatasetName", description = "影像数据集") String inputDatasetName,
			@DescribeParameter(name = "modelFile", description = "模型文件(.sdm)") String modelFile,
			@DescribeParameter(name = "outputDatasource", description = "结果数据源") String outputDatasource,
			@DescribeParameter(name = "outputDatasetName", min = 0, description = "结果数据集", defaultValue = "sceneclassify_result") String outputDatasetName
	) throws Exception {
		boolean result = true;
		try {
			if (isGPU) {
				lockGPU.lock();
			}
			// Only the exact text "true", in any letter case, yields success.
			result = Boolean.parseBoolean(SceneClassification.processSceneClassification(inputDatasource, inputDatasetName,
					modelFile, outputDatasource, outputDatasetName).get("result").toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions are printed and become false, so callers see the failure only in the
			// returned value.
			result = false;
		} finally {
			// This unlock is tied to the same isGPU check as the lock above.
			if (isGPU) {
				lockGPU.unlock();
			}
		}
		return ProduceProcessReturn(result, outputDatasource, outputDatasetName);

	}
}
