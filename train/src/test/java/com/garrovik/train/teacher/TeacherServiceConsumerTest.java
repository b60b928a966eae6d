/*
 * Checks that a separate JVM, calling TeacherService over Dubbo, gets a known teacher by mobile
 * and a refusal for an unknown mobile. The test creates the teacher, finds the address this
 * context exported the service on, and starts the example consumer with that address. It then
 * reads the consumer's merged output from a temporary log.
 */
package com.garrovik.train.teacher;

import com.alibaba.dubbo.config.spring.ServiceBean;
import com.fasterxml.jackson.databind.JsonNode;
import com.garrovik.train.service.TeacherService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.assertj.core.api.Assertions.assertThat;

class TeacherServiceConsumerTest extends TeacherTestSupport {

    /**
     * Used to find the ServiceBean that exports TeacherService in this test context.
     */
    @Autowired
    ApplicationContext context;

    /**
     * examples/TeacherServiceConsumer runs in a JVM of its own and calls TeacherService as exported by this context
     * (its own provider, named by -Durl: other JVMs registered in ZooKeeper may hold other databases).
     */
    @Test
    void consumerInAnotherJvmFindsTheTeacherByMobile() throws Exception {
        JsonNode teacher = createTeacher("远程" + sfx(), "1801");
        String unknown = phone();
        ServiceBean<?> provider = context.getBeansOfType(ServiceBean.class).values().stream()
                .filter(bean -> TeacherService.class.getName().equals(bean.getInterface())).findFirst().orElseThrow();
        String url = "dubbo://" + provider.getExportedUrls().get(0).getAddress();

        File log = File.createTempFile("teacher-consumer", ".log");
        // The child runs the example's .java source with the test's own java and classpath. It
        // receives the known phone and the unknown phone as arguments.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/java.math=ALL-UNNAMED", "-Dfile.encoding=UTF-8", "-Durl=" + url,
                "-cp", System.getProperty("java.class.path"), new File("../examples/TeacherServiceConsumer.java").getPath(),
                teacher.get("phone").asText(), unknown)
                .redirectErrorStream(true).redirectOutput(log).start();
        // Waits up to 180 seconds. false means the child was still running.
        assertThat(process.waitFor(180, TimeUnit.SECONDS)).isTrue();
        String output = Files.readString(log.toPath());
        // The check stops at userId, so fields printed after it are not compared.
        assertThat(output).contains(teacher.get("phone").asText() + " -> Result(success=true, msg=null, data=TeacherVO(id=" + teacher.get("id").asLong()
                + ", name=" + teacher.get("name").asText() + ", phone=" + teacher.get("phone").asText() + ", photo=null, userId=" + teacher.get("userId").asText());
        // The unknown mobile yields a failed Result carrying the service's message and no data.
        assertThat(output).contains(unknown + " -> Result(success=false, msg=没有该讲师信息, data=null)");
        assertThat(process.exitValue()).isZero();
    }
}
