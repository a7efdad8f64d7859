/*
 * Runs deep-learning object detection on imagery as an annotated GeoTools process. execute
 * forwards its inputs to ObjectDetection.processObjectDetection and parses the "result" entry of
 * the returned map as a boolean. Any exception is printed and becomes false. The flag and output
 * names then go to ProduceProcessReturn. When isGPU is set, lockGPU is held across the detection
 * call.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.iobjects.process.ml.inference.ObjectDetection;

import org.geotools.process.factory.DescribeParameter;
import org.geotools.process.factory.DescribeProcess;
import org.geotools.process.factory.DescribeResult;

@DescribeProcess(title = "目标检测",description = "基于深度学习的影像目标检测服务")
public class ObjectDetectionProcess extends BaseProcess {
	
	
	@DescribeResult(description = "",type = String.class)
	public String execute(
			@DescribeParameter(name = "inputDatasource",description = "影像数据源") String inputDatasource,
			@DescribeParameter(name = "inputDatasetName",description = "影像数据集") String inputDatasetName,
			@DescribeParameter(name="modelFile",description = "模型文件(.sdm)") String modelFile,
			@DescribeParameter(name = "categoryName",min = 0,description = "目标类别名-请从模型文件(.sdm)中categorys属性获取，若不填默认输出所有类别") String categoryName,
			@DescribeParameter(name = "scoreThresh",minValue = 0,maxValue = 1.0,description = "概率阈值-仅保留预测概率高于该值的目标",defaultValue = "0.5") double scoreThresh,
			@DescribeParameter(name = "nmsThresh",minValue = 0,maxValue = 1.0,description = "去重阈值-去除重复目标的阈值",defaultValue = "0.3") double nmsThresh,
			@DescribeParameter(name = "outputDatasource",description = "结果数据源") String outputDatasource,
			@DescribeParameter(name = "outputDatasetName",min=0,description = "结果数据集",defaultValue = "objdetect_result") String outputDatasetName
			)throws Exception
	{
		boolean result = true;
		try {
			if (isGPU) {
				lockGPU.lock();
			}
			// The callee takes nmsThresh before scoreThresh, which is the reverse of the declared
			// parameter order. Keep this order if the signature changes.
			result = Boolean.parseBoolean(ObjectDetection.processObjectDetection(inputDatasource,inputDatasetName,
					modelFile,outputDatasource,outputDatasetName,categoryName,nmsThresh,scoreThresh).get("result").toString());
		}catch (Exception e){
			e.printStackTrace();
			// A false result is passed on to ProduceProcessReturn together with the output names,
			// just as a successful one is.
			result = false;
		}finally {
			if (isGPU) {
				lockGPU.unlock();
			}
		}
		return  ProduceProcessReturn(result,outputDatasource,outputDatasetName);
	}
}
