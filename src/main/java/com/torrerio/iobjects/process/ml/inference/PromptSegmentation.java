/*
 * Runs prompt-guided segmentation through a Python operator for one input image. It resolves the
 * input path and Python script via MLToolkits and turns an optional prompt dataset into a
 * server-and-name string. It sends tile size, offset and the enum values as text, and raises
 * InferFailedException if the result map holds an "error" entry; otherwise the raw map is
 * returned.
 */
package com.torrerio.iobjects.process.ml.inference;

import com.torrerio.data.DatasetVector;
import com.torrerio.iobjects.process.ml.inference._enums.PromptSampleType;
import com.torrerio.iobjects.process.ml.inference._enums.PromptType;
import com.torrerio.jsuperpy.callpy.Processes;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PromptSegmentation {
    /**
     * promptType and sampleMethod are sent through toString, so both must be non-null or a
     * NullPointerException follows. inputPromptData may be null.
     */
    public static Map<String,Object> processPromptSegmentation(
            String inputDataPath,
            String inDatasetName,
            String modelFile,
            PromptType promptType,
            DatasetVector inputPromptData,
            String outData,
            String outDatasetName,
            int tileSize,
            int offset,
            PromptSampleType sampleMethod) throws Exception {
        String pyFileName = "process_prompt_segmentation";
        String inputData = MLToolkits.getStrInputData(inputDataPath, inDatasetName);
        String pyClassName = MLToolkits.getPyClassName(pyFileName);
        File operatorPyFile = MLToolkits.getOperatorPyFile(pyFileName);
        // Without a prompt dataset the key still goes out, holding an empty string.
        String inputPromptDataDataset = "";
        if(inputPromptData != null){
            // The parts are joined with a fixed '/', not File.separator: server "/data/p.udbx" and
            // name "pts" give "/data/p.udbx/pts".
            inputPromptDataDataset = inputPromptData.getDatasource().getConnectionInfo().getServer() + '/' + inputPromptData.getName();
        }

        Map<String, Object> processArgs = new HashMap<>();
        processArgs.put("InputData", inputData);
        processArgs.put("ModelPath", modelFile);
        processArgs.put("PromptType", promptType.toString());
        processArgs.put("InputPromptData", inputPromptDataDataset);
        processArgs.put("OutData", outData);
        processArgs.put("OutDatasetName", outDatasetName);
        // Tile size and offset go as ints, with no range check here.
        processArgs.put("TileSize", tileSize);
        processArgs.put("Offset", offset);
        processArgs.put("SampleMethod", sampleMethod.toString());
        Map<String,Object> result = Processes.process(operatorPyFile, pyClassName, processArgs);
        MLToolkits.getPythonError(result);
        return result;
    }

}
