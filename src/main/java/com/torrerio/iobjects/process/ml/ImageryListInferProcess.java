/*
 * Exposes six image-list inference processes, each a static method whose annotations declare the
 * process name, inputs and outputs. Every method follows the same path. It wraps the input arrays
 * as lists and substitutes an empty region list when none is given. It then hands everything to
 * the matching inference class and packs the returned file paths into a map under "resultList",
 * together with the untouched region array under "regionList". Any failure inside the inference
 * call is reported as an InferFailedException. The methods share no state, so they can be called
 * in any order.
 */
package com.torrerio.iobjects.process.ml;

import com.torrerio.iobjects.process.ml.inference.BinaryClassification;
import com.torrerio.iobjects.process.ml.inference.GeneralChangeDetection;
import com.torrerio.iobjects.process.ml.inference.InferFailedException;
import com.torrerio.iobjects.process.ml.inference.MultiClassification;
import com.torrerio.iobjects.process.ml.inference.ObjectDetection;
import com.torrerio.iobjects.process.ml.inference.ObjectExtraction;
import com.torrerio.iobjects.process.ml.inference.SceneClassification;
import com.torrerio.sps.impl.annotated.annotation.InputDef;
import com.torrerio.sps.impl.annotated.annotation.NamespaceDef;
import com.torrerio.sps.impl.annotated.annotation.OutputDef;
import com.torrerio.sps.impl.annotated.annotation.OutputDefs;
import com.torrerio.sps.impl.annotated.annotation.ProcessDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields. Each process is self-contained, and its output keys must stay in step with the
 * OutputDef names declared above it.
 */
public class ImageryListInferProcess extends BaseProcess {

	/**
	 * 提供二分类模型的影像列表推理功能
	 *
	 * @param modelFile 模型文件
	 * @param offset    重叠度
	 * @return 推理结果文件路径及区域列表
	 */
	@ProcessDef(name = "binaryClassificationFileList", // 标识属性
			caption = "binaryClassificationFileList_cap", // 标题属性
			description = "binaryClassificationFileList_des" // 描述属性
	)
	@OutputDefs({ // 输出参数列表
			// The names "resultList" and "regionList" declared here are the exact keys put into
			// the returned map. regionList is nullable because the caller's region array is
			// returned as given, and that array may be absent.
			@OutputDef(name = "resultList", dataType = String[].class,
					meta = { "stringType=filePath", "supportFileSystem=local", "supportFileType=file" },
					caption = "resultList_cap", // 标题属性
					description = "resultList_des" // 描述属性
			),
			@OutputDef(
					name = "regionList", dataType = String[].class, nullable = true,
					caption = "regionList_cap", // 标题属性
					description = "regionList_des" // 描述属性
			)
	})
	@NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst",
			title = "Title_ImageryAnalyst",
			description = "Title_ImageryAnalyst")
	static Map<String, Object> binaryClassifyFileList(
			@InputDef(name = "inputDataList", caption = "inputDataList_cap", // 标题属性
					dataType = String.class, description = "inputDataList_des") // 描述属性
					String[] inputDataList,
			@InputDef(name = "inputRegionList", caption = "inputRegionList_cap", // 标题属性
					dataType = String.class, isRequired = false, description = "inputRegionList_des") // 描述属性
					String[] inputRegionList,
			@InputDef(name = "modelFile", caption = "modelFile_cap", // 标题属性
					meta = {"stringType=filePath", "supportDataType=sdm", "supportFileSystem=local", "supportFileType=file"},
					dataType = String.class, description = "modelFile_des") // 描述属性
					String modelFile,
			@InputDef(name = "offset", caption = "offset_cap", // 标题属性
					defaultValue = "0", meta = {"minValue=0", "left=close"},
					description = "offset_des") // 描述属性
					int offset,
			@InputDef(name = "outDataPath", caption = "outDataPath_cap", // 标题属性
					meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=directory"},
					dataType = String.class, description = "outDataPath_des") // 描述属性
					String outDataPath,
			@InputDef(name = "outDataName", caption = "outDataName_cap", // 标题属性
					defaultValue = "binaryClassify_result", dataType = String.class, description = "outDataName_des") // 描述属性
					String outDataName
	) throws InferFailedException {

		// Filled only after a successful inference call, so a caller never sees a partially built
		// map.
		Map<String, Object> resultMap = new HashMap<>();
		// This empty list is always replaced by the inference result or abandoned by the throw
		// below; it only gives the variable a definite value.
		List<String> resultList = new ArrayList<>();

		// Arrays.asList gives a fixed-size view over the array. A null inputDataList throws
		// NullPointerException here, outside the try block, so it reaches the caller unwrapped
		// rather than as InferFailedException.
		List<String> inList = Arrays.asList(inputDataList);
		// Defaults to an empty list so the inference call always receives a non-null region list
		// when inputRegionList is omitted.
		List<String> inRegion = new ArrayList<>();

		if (inputRegionList != null) {
			inRegion = Arrays.asList(inputRegionList);
		}

		// Any exception from inference, checked or runtime, is printed and converted. For example,
		// a message "model missing" becomes "Error:\nmodel missing" in the new exception; only the
		// message text is carried over.
		try {
			resultList = BinaryClassification.processBinaryClassifyFileList(inList, inRegion, modelFile, offset, outDataPath, outDataName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
		}

		// toArray(new String[0]) allocates an array sized to the list, matching the declared
		// String[] output type; three result paths give a length-3 array.
		resultMap.put("resultList", resultList.toArray(new String[0]));
		// Passes through the original array, not inRegion, so the output is null when no regions
		// were supplied, even though the inference call received an empty list.
		resultMap.put("regionList", inputRegionList);

		return resultMap;
	}

	/**
	 * 提供多分类模型的影像列表推理功能
	 *
	 * @param modelFile 模型文件
	 * @param offset    重叠度
	 * @return 推理结果文件路径及区域列表
	 */
	@ProcessDef(name = "multiClassificationFileList", // 标识属性
			caption = "multiClassificationFileList_cap", // 标题属性
			description = "multiClassificationFileList_des" // 描述属性
	)
	@OutputDefs({ // 输出参数列表
			@OutputDef(name = "resultList", dataType = String[].class,
					meta = { "stringType=filePath", "supportFileSystem=local", "supportFileType=file" },
					caption = "resultList_cap", // 标题属性
					description = "resultList_des" // 描述属性
			),
			@OutputDef(
					name = "regionList", dataType = String[].class, nullable = true,
					caption = "regionList_cap", // 标题属性
					description = "regionList_des" // 描述属性
			)
	})
	@NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst",
			title = "Title_ImageryAnalyst",
			description = "Title_ImageryAnalyst")
	static Map<String, Object> multiClassifyFileList(
			@InputDef(name = "inputDataList", caption = "inputDataList_cap", // 标题属性
					dataType = String.class, description = "inputDataList_des") // 描述属性
					String[] inputDataList,
			@InputDef(name = "inputRegionList", caption = "inputRegionList_cap", // 标题属性
					dataType = String.class, isRequired = false, description = "inputRegionList_des") // 描述属性
					String[] inputRegionList,
			@InputDef(name = "modelFile", caption = "modelFile_cap", // 标题属性
					meta = {"stringType=filePath", "supportDataType=sdm", "supportFileSystem=local", "supportFileType=file"},
					dataType = String.class, description = "modelFile_des") // 描述属性
					String modelFile,
			@InputDef(name = "offset", caption = "offset_cap", // 标题属性
					defaultValue = "0", meta = {"minValue=0", "left=close"},
					description = "offset_des") // 描述属性
					int offset,
			@InputDef(name = "outDataPath", caption = "outDataPath_cap", // 标题属性
					meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=directory"},
					dataType = String.class, description = "outDataPath_des") // 描述属性
					String outDataPath,
			@InputDef(name = "outDataName", caption = "outDataName_cap", // 标题属性
					defaultValue = "multiClassify_result", dataType = String.class, description = "outDataName_des") // 描述属性
					String outDataName
	) throws InferFailedException {

		// Same flow as binaryClassifyFileList; only the inference class and the default output
		// name differ.
		Map<String, Object> resultMap = new HashMap<>();
		List<String> resultList = new ArrayList<>();

		// As in the binary case, a null inputDataList fails here before the try block.
		List<String> inList = Arrays.asList(inputDataList);
		List<String> inRegion = new ArrayList<>();

		if (inputRegionList != null) {
			inRegion = Arrays.asList(inputRegionList);
		}

		try {
			// Arguments follow the same order as the binary call: images, regions, model, offset,
			// output directory, output name.
			resultList = MultiClassification.processMultiClassifyFileList(inList, inRegion, modelFile, offset, outDataPath, outDataName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
		}

		resultMap.put("resultList", resultList.toArray(new String[0]));
		resultMap.put("regionList", inputRegionList);

		return resultMap;
	}

	/**
	 * 提供通用变化检测模型的影像列表推理功能
	 *
	 * @param compareDataList 比对数据列表
	 * @param modelFile       模型文件
	 * @param offset          重叠度
	 * @param outDataPath     新数据存放路径
	 * @param outDataName     新数据名称
	 * @return 推理结果文件路径及区域列表
	 */
	@ProcessDef(name = "generalChangeDetectionFileList", // 标识属性
			caption = "generalChangeDetectionFileList_cap", // 标题属性
			description = "generalChangeDetectionFileList_des" // 描述属性
	)
	@OutputDefs({ // 输出参数列表
			@OutputDef(name = "resultList", dataType = String[].class,
					meta = { "stringType=filePath", "supportFileSystem=local", "supportFileType=file" },
					caption = "resultList_cap", // 标题属性
					description = "resultList_des" // 描述属性
			),
			@OutputDef(
					name = "regionList", dataType = String[].class, nullable = true,
					caption = "regionList_cap", // 标题属性
					description = "regionList_des" // 描述属性
			)
	})
	@NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst",
			title = "Title_ImageryAnalyst",
			description = "Title_ImageryAnalyst")
	static Map<String, Object> generalChangeDetectFileList(
			@InputDef(name = "inputDataList", caption = "inputDataList_cap", // 标题属性
					dataType = String.class, description = "inputDataList_des") // 描述属性
					String[] inputDataList,
			@InputDef(name = "compareDataList", caption = "compareDataList_cap", // 标题属性
					dataType = String.class, description = "compareDataList_des") // 描述属性
					String[] compareDataList,
			@InputDef(name = "inputRegionList", caption = "inputRegionList_cap", // 标题属性
					dataType = String.class, isRequired = false, description = "inputRegionList_des") // 描述属性
					String[] inputRegionList,
			@InputDef(name = "modelFile", caption = "modelFile_cap", // 标题属性
					meta = {"stringType=filePath", "supportDataType=sdm", "supportFileSystem=local", "supportFileType=file"},
					dataType = String.class, description = "modelFile_des") // 描述属性
					String modelFile,
			@InputDef(name = "offset", caption = "offset_cap", // 标题属性
					defaultValue = "0", meta = {"minValue=0", "left=close"},
					description = "offset_des") // 描述属性
					int offset,
			@InputDef(name = "outDataPath", caption = "outDataPath_cap", // 标题属性
					meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=directory"},
					dataType = String.class, description = "outDataPath_des") // 描述属性
					String outDataPath,
			@InputDef(name = "outDataName", caption = "outDataName_cap", // 标题属性
					defaultValue = "generalChangeDetect_result", dataType = String.class, description = "outDataName_des") // 描述属性
					String outDataName
	) throws InferFailedException {

		// Same flow as the other processes, but with a second image list to compare against.
		Map<String, Object> resultMap = new HashMap<>();
		List<String> resultList = new ArrayList<>();

		List<String> inList = Arrays.asList(inputDataList);
		// compareDataList is required, and a null array throws NullPointerException here without
		// being wrapped. Its entries are passed alongside inputDataList in their given order.
		List<String> compareList = Arrays.asList(compareDataList);
		List<String> inRegion = new ArrayList<>();

		if (inputRegionList != null) {
			inRegion = Arrays.asList(inputRegionList);
		}

		try {
			// The compare list goes directly after the input list and before the regions; keep
			// this order if the callee's signature changes.
			resultList = GeneralChangeDetection.processGeneralChangeDetectFileList(inList, compareList, inRegion, modelFile, offset, outDataPath, outDataName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
		}

		resultMap.put("resultList", resultList.toArray(new String[0]));
		resultMap.put("regionList", inputRegionList);

		return resultMap;
	}

	/**
	 * 提供场景分类模型的影像列表推理功能
	 *
	 * @param modelFile 模型文件
	 * @param offset    重叠度
	 * @return 推理结果文件路径及区域列表
	 */
	@ProcessDef(name = "sceneClassificationFileList", // 标识属性
			caption = "sceneClassificationFileList_cap", // 标题属性
			description = "sceneClassificationFileList_des" // 描述属性
	)
	@OutputDefs({ // 输出参数列表
			@OutputDef(name = "resultList", dataType = String[].class,
					meta = { "stringType=filePath", "supportFileSystem=local", "supportFileType=file" },
					caption = "resultList_cap", // 标题属性
					description = "resultList_des" // 描述属性
			),
			@OutputDef(
					name = "regionList", dataType = String[].class, nullable = true,
					caption = "regionList_cap", // 标题属性
					description = "regionList_des" // 描述属性
			)
	})
	@NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst",
			title = "Title_ImageryAnalyst",
			description = "Title_ImageryAnalyst")
	static Map<String, Object> sceneClassifyFileList(
			@InputDef(name = "inputDataList", caption = "inputDataList_cap", // 标题属性
					dataType = String.class, description = "inputDataList_des") // 描述属性
					String[] inputDataList,
			@InputDef(name = "inputRegionList", caption = "inputRegionList_cap", // 标题属性
					dataType = String.class, isRequired = false, description = "inputRegionList_des") // 描述属性
					String[] inputRegionList,
			@InputDef(name = "modelFile", caption = "modelFile_cap", // 标题属性
					meta = {"stringType=filePath", "supportDataType=sdm", "supportFileSystem=local", "supportFileType=file"},
					dataType = String.class, description = "modelFile_des") // 描述属性
					String modelFile,
			@InputDef(name = "offset", caption = "offset_cap", // 标题属性
					defaultValue = "0", meta = {"minValue=0", "left=close"},
					description = "offset_des") // 描述属性
					int offset,
			@InputDef(name = "outDataPath", caption = "outDataPath_cap", // 标题属性
					meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=directory"},
					dataType = String.class, description = "outDataPath_des") // 描述属性
					String outDataPath,
			@InputDef(name = "outDataName", caption = "outDataName_cap", // 标题属性
					defaultValue = "sceneClassify_result", dataType = String.class, description = "outDataName_des") // 描述属性
					String outDataName
	) throws InferFailedException {
		// Same map-building flow as the classification processes above.
		Map<String, Object> resultMap = new HashMap<>();
		List<String> resultList = new ArrayList<>();

		List<String> inList = Arrays.asList(inputDataList);
		List<String> inRegion = new ArrayList<>();

		if (inputRegionList != null) {
			inRegion = Arrays.asList(inputRegionList);
		}

		try {
			// Unlike the binary and multi classification calls, no offset argument appears in this
			// call.
			resultList = SceneClassification.processSceneClassifyFileList(inList, inRegion, modelFile, outDataPath, outDataName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
		}

		resultMap.put("resultList", resultList.toArray(new String[0]));
		resultMap.put("regionList", inputRegionList);

		return resultMap;
	}

	/**
	 * 提供矩形目标检测模型的影像列表推理功能
	 *
	 * @param modelFile 模型文件
	 * @return 推理结果文件路径及区域列表
	 */
	@ProcessDef(name = "objectDetectionFileList", // 标识属性
			caption = "objectDetectionFileList_cap", // 标题属性
			description = "objectDetectionFileList_des" // 描述属性
	)
	@OutputDefs({ // 输出参数列表
			@OutputDef(name = "resultList", dataType = String[].class,
					meta = { "stringType=filePath", "supportFileSystem=local", "supportFileType=file" },
					caption = "resultList_cap", // 标题属性
					description = "resultList_des" // 描述属性
			),
			@OutputDef(
					name = "regionList", dataType = String[].class, nullable = true,
					caption = "regionList_cap", // 标题属性
					description = "regionList_des" // 描述属性
			)
	})
	@NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst",
			title = "Title_ImageryAnalyst",
			description = "Title_ImageryAnalyst")
	static Map<String, Object> objectDetectFileList(
			@InputDef(name = "inputDataList", caption = "inputDataList_cap", // 标题属性
					dataType = String.class, description = "inputDataList_des") // 描述属性
					String[] inputDataList,
			@InputDef(name = "inputRegionList", caption = "inputRegionList_cap", // 标题属性
					dataType = String.class, isRequired = false, description = "inputRegionList_des") // 描述属性
					String[] inputRegionList,
			@InputDef(name = "modelFile", caption = "modelFile_cap", // 标题属性
					meta = {"stringType=filePath", "supportDataType=sdm", "supportFileSystem=local", "supportFileType=file"},
					dataType = String.class, description = "modelFile_des") // 描述属性
					String modelFile,
			@InputDef(name = "categoryName", caption = "categoryName_cap", // 标题属性
					isRequired = false, description = "categoryName_des") // 描述属性
					String categoryName,
			@InputDef(name = "scoreThresh", caption = "scoreThresh_cap", // 标题属性
					defaultValue = "0.5", meta = {"minValue=0", "maxValue=1.0", "left=close", "right=close"},
					description = "scoreThresh_des") // 描述属性
					double scoreThresh,
			@InputDef(name = "nmsThresh", caption = "nmsThresh_cap", // 标题属性
					defaultValue = "0.3", meta = {"minValue=0", "maxValue=1.0", "left=close", "right=close"},
					description = "nmsThresh_des") // 描述属性
					double nmsThresh,
			@InputDef(name = "outDataPath", caption = "outDataPath_cap", // 标题属性
					meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=directory"},
					dataType = String.class, description = "outDataPath_des") // 描述属性
					String outDataPath,
			@InputDef(name = "outDataName", caption = "outDataName_cap", // 标题属性
					defaultValue = "objectDetect_result", dataType = String.class, description = "outDataName_des") // 描述属性

					String outDataName
	) throws InferFailedException {

		// Same flow, plus three detection-specific inputs.
		Map<String, Object> resultMap = new HashMap<>();
		List<String> resultList = new ArrayList<>();

		// A null inputDataList fails here, before inference starts.
		List<String> inList = Arrays.asList(inputDataList);
		List<String> inRegion = new ArrayList<>();

		if (inputRegionList != null) {
			inRegion = Arrays.asList(inputRegionList);
		}

		try {
			// The callee receives nmsThresh before scoreThresh, the reverse of their declaration
			// order above; swapping them silently would exchange the two thresholds. categoryName
			// is optional and is forwarded as received, possibly null.
			resultList = ObjectDetection.processObjectDetectionFileList(inList, inRegion, modelFile, outDataPath, outDataName, categoryName, nmsThresh, scoreThresh);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
		}

		resultMap.put("resultList", resultList.toArray(new String[0]));
		resultMap.put("regionList", inputRegionList);

		return resultMap;
	}

	/**
	 * 提供不规则多边形目标提取模型的影像列表推理功能
	 *
	 * @param modelFile 模型文件
	 * @return 推理结果文件路径及区域列表
	 */
	@ProcessDef(name = "objectExtractionFileList", // 标识属性
			caption = "objectExtractionFileList_cap", // 标题属性
			description = "objectExtractionFileList_des" // 描述属性
	)
	@OutputDefs({ // 输出参数列表
			@OutputDef(name = "resultList", dataType = String[].class,
					meta = { "stringType=filePath", "supportFileSystem=local", "supportFileType=file" },
					caption = "resultList_cap", // 标题属性
					description = "resultList_des" // 描述属性
			),
			@OutputDef(
					name = "regionList", dataType = String[].class, nullable = true,
					caption = "regionList_cap", // 标题属性
					description = "regionList_des" // 描述属性
			)
	})
	@NamespaceDef(namespace = "com.torrerio.iobjects.process.ml.ImageryAnalyst",
			title = "Title_ImageryAnalyst",
			description = "Title_ImageryAnalyst")
	static Map<String, Object> objectExtractFileList(
			@InputDef(name = "inputDataList", caption = "inputDataList_cap", // 标题属性
					dataType = String.class, description = "inputDataList_des") // 描述属性
					String[] inputDataList,
			@InputDef(name = "inputRegionList", caption = "inputRegionList_cap", // 标题属性
					dataType = String.class, isRequired = false, description = "inputRegionList_des") // 描述属性
					String[] inputRegionList,
			@InputDef(name = "modelFile", caption = "modelFile_cap", // 标题属性
					meta = {"stringType=filePath", "supportDataType=sdm", "supportFileSystem=local", "supportFileType=file"},
					dataType = String.class, description = "modelFile_des") // 描述属性
					String modelFile,
			@InputDef(name = "scoreThresh", caption = "scoreThresh_cap", // 标题属性
					defaultValue = "0.5", meta = {"minValue=0", "maxValue=1.0", "left=close", "right=close"},
					description = "scoreThresh_des") // 描述属性
					double scoreThresh,
			@InputDef(name = "nmsThresh", caption = "nmsThresh_cap", // 标题属性
					defaultValue = "0.3", meta = {"minValue=0", "maxValue=1.0", "left=close", "right=close"},
					description = "nmsThresh_des") // 描述属性
					double nmsThresh,
			@InputDef(name = "returnBoundingBox", caption = "returnBoundingBox_cap", // 标题属性
					defaultValue = "false", description = "returnBoundingBox_des") // 描述属性
					boolean returnBbox,
			@InputDef(name = "outDataPath", caption = "outDataPath_cap", // 标题属性
					meta = {"stringType=filePath", "supportFileSystem=local", "supportFileType=directory"},
					dataType = String.class, description = "outDataPath_des") // 描述属性
					String outDataPath,
			@InputDef(name = "outDataName", caption = "outDataName_cap", // 标题属性
					defaultValue = "objectExtract_result", dataType = String.class, description = "outDataName_des") // 描述属性
					String outDataName
	) throws InferFailedException {

		// Same flow; the process input "returnBoundingBox" is bound to the Java parameter
		// returnBbox.
		Map<String, Object> resultMap = new HashMap<>();
		List<String> resultList = new ArrayList<>();

		List<String> inList = Arrays.asList(inputDataList);
		List<String> inRegion = new ArrayList<>();

		if (inputRegionList != null) {
			// The fixed-size view is enough here because the list is only handed to the callee.
			inRegion = Arrays.asList(inputRegionList);
		}

		try {
			// As with detection, nmsThresh precedes scoreThresh in this call, followed by
			// returnBbox.
			resultList = ObjectExtraction.processObjectExtractionFileList(inList, inRegion, modelFile, outDataPath, outDataName, nmsThresh, scoreThresh, returnBbox);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InferFailedException(String.format("Error:\n%s", e.getMessage()));
		}

		// Result paths are copied out in the order the inference call returned them.
		resultMap.put("resultList", resultList.toArray(new String[0]));
		resultMap.put("regionList", inputRegionList);

		return resultMap;
	}
}
