/*
 * Starts the example consumer in a separate java process, running the source file directly with
 * the test's own class path, and checks its output and exit code.
 */
package com.garrovik.train.provider;

import com.garrovik.train.TrainTestBase;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.assertj.core.api.Assertions.assertThat;

class ExamServiceProviderTest extends TrainTestBase {

    /** The README's example runs in a JVM of its own and reaches the exported provider through ZooKeeper. */
    @Test
    void consumerInAnotherJvmCallsList() throws Exception {
        File example = new File("../examples/ExamServiceConsumer.java");
        File output = File.createTempFile("exam-consumer", ".log");
        // Passing a .java file to the java launcher runs it as a single-file source program. The
        // classpath is copied from this JVM, and the phone number is passed as the program's
        // argument.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), example.getPath(), "13800000001")
                .redirectErrorStream(true).redirectOutput(output).start();
        // Waits at most 180 s; a false result means the child process has not exited within that
        // time.
        assertThat(process.waitFor(180, TimeUnit.SECONDS)).isTrue();
        assertThat(Files.readString(output.toPath())).contains("Hello, 13800000001, ");
        assertThat(process.exitValue()).isZero();
    }
}
