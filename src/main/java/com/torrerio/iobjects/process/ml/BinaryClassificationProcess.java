/*
 * Runs binary image classification as an annotated GeoTools process. execute passes its inputs to
 * BinaryClassification.processBinaryClassify, reads the "result" entry of the returned map as a
 * boolean, and passes that flag with the output names to ProduceProcessReturn. When isGPU is set,
 * lockGPU is held across the inference call.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.iobjects.process.ml.inference.BinaryClassification;

import org.geotools.process.factory.DescribeParameter;
import org.geotools.process.factory.DescribeProcess;
import org.geotools.process.factory.DescribeResult;

@DescribeProcess(title = "二元分类", description = "基于深度学习的影像二元分类服务")
public class BinaryClassificationProcess extends BaseProcess{
	
	
	@DescribeResult(description = "", type = String.class)
	public String execute(
			@DescribeParameter(name = "inputDatasource",description = "影像数据源") String inputDatasource,
			@DescribeParameter(name = "inputDatasetName",description = "影像数据集") String inputDatasetName,
			@DescribeParameter(name="modelFile",description = "模型文件(.sdm)") String modelFile,
			@DescribeParameter(name = "offset",min=0,description = "切片偏移值",defaultValue = "0") int offset,
			@DescribeParameter(name="outputDatasource",description = "结果数据源") String outputDatasource,
			@DescribeParameter(name = "outputDatasetName",min=0,description = "结果数据集",defaultValue = "binclassify_result") String outputDatasetName

	) throws Exception{
		boolean result = true;
		try {
			if (isGPU) {
				lockGPU.lock();
			}
			// Boolean.parseBoolean gives true only for the text "true" in any letter case, so any
			// other value counts as failure.
			result = Boolean.parseBoolean(BinaryClassification.processBinaryClassify(inputDatasource,inputDatasetName,
					modelFile,offset,outputDatasource,outputDatasetName).get("result").toString());
		}catch (Exception e){
			e.printStackTrace();
			// Any exception, including one from a null "result" entry, is printed and turned into
			// a false result instead of being thrown.
			result = false;
		}finally {
			if (isGPU) {
				lockGPU.unlock();
			}
		}
		return  ProduceProcessReturn(result,outputDatasource,outputDatasetName);



	}
}
