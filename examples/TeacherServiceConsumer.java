import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.garrovik.train.service.TeacherService;

/**
 * Calls train's Dubbo provider TeacherService.findTeacherByMobile through ZooKeeper from a JVM of its own,
 * printing one line per mobile. -Durl=dubbo://host:port calls that provider directly instead.
 * Run: java --add-opens java.base/java.lang=ALL-UNNAMED -cp "$(scripts/classpath.sh train)"
 * examples/TeacherServiceConsumer.java 13800000001 [more mobiles]  (the service must be running: scripts/start.sh)
 */
public class TeacherServiceConsumer {

    public static void main(String[] args) {
        ApplicationConfig application = new ApplicationConfig("teacher-service-example");
        application.setQosEnable(false);
        RegistryConfig registry = new RegistryConfig(System.getProperty("registry", "zookeeper://127.0.0.1:2181"));
        registry.setGroup(System.getProperty("registry.group", "train-local"));

        ReferenceConfig<TeacherService> reference = new ReferenceConfig<>();
        reference.setApplication(application);
        reference.setRegistry(registry);
        reference.setUrl(System.getProperty("url"));
        reference.setInterface(TeacherService.class);
        reference.setTimeout(10000);

        for (String mobile : args.length > 0 ? args : new String[]{"13800000001"}) {
            System.out.println(mobile + " -> " + reference.get().findTeacherByMobile(mobile));
        }
        reference.destroy();
        System.exit(0);
    }
}
