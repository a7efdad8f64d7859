/*
 * Checks two MLToolkits helpers: joining a dataset name to a udb or udbx source, and turning a
 * file name with underscores into a class name.
 */
package com.torrerio.iobjects.process.ml.inference;

import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MLToolkitsTest {

    @Test
    void aDatasetInAUdbOrUdbxSourceIsJoinedToItsPath() {
        assertEquals("/data/in.udbx" + File.separator + "image", MLToolkits.getStrInputData("/data/in.udbx", "image"));
        // The ending check ignores case, so .UDB is joined; a tif, or a path with no ending, is
        // returned as is, with the dataset name dropped.
        assertEquals("/data/in.UDB" + File.separator + "image", MLToolkits.getStrInputData("/data/in.UDB", "image"));
        assertEquals("/data/in.tif", MLToolkits.getStrInputData("/data/in.tif", "image"));
        assertEquals("/data/in", MLToolkits.getStrInputData("/data/in", "image"));
    }

    @Test
    void pyClassNameIsTheFileNameInPascalCase() {
        assertEquals("ProcessObjectDetectionFileList", MLToolkits.getPyClassName("process_object_detection_file_list"));
    }
}
