/*
 * Starts the Spring application and publishes one Azure blob container as a bean, built from the
 * configured storage connection string and container name.
 */
package com.ap.greenpole;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.CloudBlobContainer;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class GreenpoleApplication {

    public static void main(String[] args) {
        SpringApplication.run(GreenpoleApplication.class, args);
    }

    @Bean
    CloudBlobContainer cloudBlobContainer(@Value("${azure.storage.connection-string}") String connectionString,
            @Value("${azure.storage.container-name}") String containerName) throws Exception {
        CloudBlobContainer container = CloudStorageAccount.parse(connectionString).createCloudBlobClient()
                .getContainerReference(containerName);
        // Creating the container at startup means uploads never hit a missing container, and BLOB
        // access lets anyone read a blob by its URL while the container listing stays private.
        container.createIfNotExists(BlobContainerPublicAccessType.BLOB, null, null);
        return container;
    }
}
