import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.garrovik.train.service.ExamService;

/**
 * Calls train's Dubbo provider ExamService through ZooKeeper from a JVM of its own.
 * Run: scripts/dubbo-example.sh [mobile]  (the service must be running: scripts/start.sh)
 */
public class ExamServiceConsumer {

    public static void main(String[] args) {
        ApplicationConfig application = new ApplicationConfig("exam-service-example");
        application.setQosEnable(false);
        RegistryConfig registry = new RegistryConfig(System.getProperty("registry", "zookeeper://127.0.0.1:2181"));
        registry.setGroup(System.getProperty("registry.group", "train-local"));

        ReferenceConfig<ExamService> reference = new ReferenceConfig<>();
        reference.setApplication(application);
        reference.setRegistry(registry);
        reference.setInterface(ExamService.class);
        reference.setTimeout(10000);

        System.out.println(reference.get().list(args.length > 0 ? args[0] : "13800000001"));
        reference.destroy();
        System.exit(0);
    }
}
