// Stand-in for a Play Games service client (renamed app.gms.service.ServiceClient).
package app.gms.service;

import app.gms.common.BaseClient;

public interface ServiceClient extends BaseClient {
}
