/*
 * Serves files from a configurable local directory over HTTP, mapping requests under
 * /files/upload/ to that directory's upload/ subfolder.
 */
package com.garrovik.train.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
public class ConfigWebMvc extends WebMvcConfigurerAdapter {

    /**
     * Empty when the property is unset, leaving just upload/ as the location.
     */
    @Value("${train.web.file-path:}")
    private String filePath;
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        System.out.print("addResourceHandlers:" + filePath);
        // Appended without a separator, so the property needs a trailing slash: /data/ gives
        // /data/upload/, while /data gives /dataupload/.
        String uploadPath = filePath + "upload/";
        registry.addResourceHandler("/files/upload/**").addResourceLocations("file:" + uploadPath);
        super.addResourceHandlers(registry);
    }
}
