/*
 * Runs multi-class classification through a Python operator, and both methods request a "grid"
 * result type. Both build the class name and script file from a fixed script name via MLToolkits
 * and raise InferFailedException when the result holds an "error" entry. The single-input method
 * reads the script into text with Utils.readPyFile and passes that text to Processes.process. The
 * list method passes the script File itself and returns the "result" entry as strings.
 */
package com.torrerio.iobjects.process.ml.inference;

import com.torrerio.jsuperpy.callpy.Processes;
import com.torrerio.jsuperpy.callpy.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiClassification {
    public static Map<String,Object> processMultiClassify(
            String inDataPath,
            String inDatasetName,
            String modelFile,
            int offset,
            String outDataPath,
            String outDatasetName) throws Exception {
        String pyFileName = "process_multi_classification";
        // "process_multi_classification" yields the class name ProcessMultiClassification.
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File pyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();
        processArgs.put("ModelPath", modelFile);
        processArgs.put("InputData", MLToolkits.getStrInputData(inDataPath, inDatasetName));
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDatasetName", outDatasetName);
        // "grid" is fixed here and in the list variant, so callers cannot choose another result
        // type.
        processArgs.put("ResultType", "grid");
        processArgs.put("Offset", offset);
        String pyText = Utils.readPyFile(pyFile);
        Map<String,Object> result = Processes.process(pyText, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return result;
    }
    public static List<String> processMultiClassifyFileList(
        List<String> inDataList,
        List<String> inDataRegion,
        String modelFile,
        int offset,
        String outDataPath,
        String outDataName) throws Exception{
        String pyFileName = "process_multi_classification_file_list";
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);

        Map<String, Object> processArgs = new HashMap<>();

        // Inputs and regions go as parallel Object arrays, and their lengths are not compared
        // here.
        Object[] inDataArray = inDataList.toArray();
        Object[] inDataRegionArray = inDataRegion.toArray();
        processArgs.put("InputData",inDataArray );
        processArgs.put("InputRegion", inDataRegionArray);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("OutData", outDataPath);
        processArgs.put("OutDataName", outDataName);
        processArgs.put("ResultType", "grid");
        processArgs.put("Offset", offset);
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return MLToolkits.getPythonResult(result);
    }
}
