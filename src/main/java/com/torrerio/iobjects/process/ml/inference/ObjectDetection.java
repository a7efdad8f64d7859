/*
 * Runs object detection through a Python operator, either for one input or for a list of inputs
 * with regions. Both methods derive the class name and script file from a fixed script name via
 * MLToolkits. They send the model path, outputs, an optional category name and the NMS and score
 * thresholds, and turn an "error" entry in the result into InferFailedException. The single-input
 * method returns the raw result map; the list method returns the "result" entry as strings.
 */
package com.torrerio.iobjects.process.ml.inference;

import com.torrerio.jsuperpy.callpy.Processes;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectDetection {
    /**
     * nmsThresh comes before scoreThresh here, as in ObjectExtraction. Both are doubles, so
     * swapped arguments still compile.
     */
    public static Map<String,Object> processObjectDetection(
            String inputDataPath,
            String inDatasetName,
            String modelFile,
            String outData,
            String outDatasetName,
            String categoryName,
            double nmsThresh,
            double scoreThresh) throws Exception {
        String pyFileName = "process_object_detection";
        // A UDB or UDBX input path gets the dataset name appended; other paths pass unchanged.
        String inputData = MLToolkits.getStrInputData(inputDataPath, inDatasetName);
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();
        processArgs.put("InputData", inputData);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outData);
        processArgs.put("OutDatasetName", outDatasetName);
        // An empty name becomes null, so the script gets the same value for empty and absent. The
        // null test comes first, so equals is never called on null.
        if(categoryName == null || categoryName.equals("")){
            categoryName = null;
        }
        processArgs.put("CategoryName", categoryName);
        processArgs.put("NMSThresh", nmsThresh);
        processArgs.put("ScoreThresh", scoreThresh);
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return result;
    }
    /**
     * The threshold order matches processObjectDetection, and inputs and regions are sent as
     * arrays with no length check.
     */
    public static List<String> processObjectDetectionFileList(
        List<String> inDataList,
        List<String> inDataRegion,
        String modelFile,
        String outDataPath,
        String outDataName,
        String categoryName,
        double nmsThresh,
        double scoreThresh) throws Exception{
        String pyFileName = "process_object_detection_file_list";
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();
        Object[] inDataArray = inDataList.toArray();
        Object[] inDataRegionArray = inDataRegion.toArray();
        processArgs.put("InputData",inDataArray );
        processArgs.put("InputRegion", inDataRegionArray);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDataName", outDataName);
        // Applies the same empty-to-null rule as the single-input method.
        if(categoryName == null || categoryName.equals("")){
            categoryName = null;
        }
        processArgs.put("CategoryName", categoryName);
        processArgs.put("NMSThresh", nmsThresh);
        processArgs.put("ScoreThresh", scoreThresh);
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return MLToolkits.getPythonResult(result);
    }
}
